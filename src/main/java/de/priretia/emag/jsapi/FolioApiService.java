/*
 * Turns folios into JSON for the JS side and turns each batch of folio property changes into a
 * diff that a subclass sends on through sendFolioUpdate. init() must run before addFolioSignals,
 * because it builds the single handler that every watched folio's changed signal receives; without
 * init a null handler would be passed. That handler forwards each change list to onFolioChanged,
 * which maps every property name to its JSON-ready new value. removeFolioSignals detaches that
 * same handler instance, so each add should be paired with a remove for the same folio.
 */
package de.priretia.emag.jsapi;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.model.Folio;
import de.priretia.emag.model.PropertyChange;
import de.priretia.emag.signal.Signal;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that sends folios to JS and pushes each change of a folio's properties as a diff.
 */
public abstract class FolioApiService extends JsApiService {
  /**
   * Null until init() runs; one instance is shared by every folio it is attached to, which is what
   * lets remove find it again.
   */
  private Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = null;

  protected void init() {
    _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {

      @Override
      public void onDispatch(List<PropertyChange<Folio>> changes) {
        onFolioChanged(changes);
      }

    };
  }

  protected void addFolioSignals(Folio folio) {
    if (folio != null) {
      folio.getChangedSignal().add(_folioChangedHandler);
    }
  }

  protected void removeFolioSignals(Folio folio) {
    if (folio != null) {
      folio.getChangedSignal().remove(_folioChangedHandler);
    }
  }

  protected abstract void sendFolioUpdate(JSONObject folioDiff, Folio folio) throws JSONException;

  /**
   * Returns null for a null folio, or when any put throws (the exception is logged). Date and
   * operation go through toJsonValue, so their nulls stay as JSON null keys; a null String passed
   * straight to org.json put removes its key instead.
   */
  protected JSONObject getFolioJson(Folio folio) {
    JSONObject json = null;
    if (folio != null) {
      try {
        json = new JSONObject();
        json.put("id", folio.getId());
        json.put("date", toJsonValue(folio.getDate()));
        json.put("magazineTitle", folio.getMagazineTitle());
        json.put("folioNumber", folio.getFolioNumber());
        json.put("isStage", folio.isStage());
        json.put("isFree", folio.isFree());
        json.put("isViewable", folio.isViewable());
        json.put("entitlementType", folio.getEntitlementType());
        json.put("price", folio.getPrice());
        json.put("productId", folio.getProductId());
        json.put("currentStateChangingOperation", toJsonValue(folio.getCurrentStateChangingOperation()));
      } catch (JSONException e) {
        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        json = null;
      }
    }

    return json;
  }

  private void onFolioChanged(List<PropertyChange<Folio>> changes) {
    try {
      JSONObject folioDiff = new JSONObject();
      // Two changes to the same property in one list leave only the later value, since put
      // overwrites.
      for (PropertyChange<Folio> change : changes) {
        folioDiff.put(change.getPropertyName(), toJsonValue(change.getNewValue()));
      }
      // Folio dispatches one-change lists, so each diff here normally holds a single property; the
      // list must not be empty, because the folio is taken from its first change.
      sendFolioUpdate(folioDiff, changes.get(0).getSource());
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
    }
  }

  /**
   * Dates go to JS as milliseconds, an operation as its class name, a null as JSON null.
   */
  private static Object toJsonValue(Object value) {
    if (value == null) {
      return JSONObject.NULL;
    } else if (value instanceof Date) {
      return ((Date) value).getTime();
    } else if (value instanceof String || value instanceof Boolean || value instanceof Number) {
      return value;
    }
    // Any other object is sent as its simple class name, e.g. a running FolioDownload becomes the
    // string "FolioDownload".
    return value.getClass().getSimpleName();
  }
}

/*
 * Reading service that reports the folio open in the folio view to page script. On first
 * activation it creates the current-folio handler, hooks the current folio through the superclass
 * and subscribes to the view model's current-folio signal. A switch unhooks the old folio, hooks
 * the new one and sends its full JSON. Diffs for a single folio go to readingService.currentFolio.
 */
package de.priretia.emag.jsapi;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.folioview.model.FolioViewModel;
import de.priretia.emag.model.Folio;
import de.priretia.emag.signal.ChangeSignalMessage;
import de.priretia.emag.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ReadingApi extends FolioApiService {
  private Signal.Handler<ChangeSignalMessage<Folio>> _currentFolioChanged = null;

  private FolioViewModel _folioViewModel;

  @Inject
  public ReadingApi(FolioViewModel folioViewModel) {
    _folioViewModel = folioViewModel;
  }

  @Override
  public String getName() {
    return "readingService";
  }

  @Override
  protected JSONObject getInitJson() {
    JSONObject folioUpdateJson = null;

    try {
      // The folio is read at call time, so a mediator activated later gets whatever folio is open
      // then.
      folioUpdateJson = getFolioUpdateJson(getCurrentFolio());
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
      folioUpdateJson = null;
    }

    return folioUpdateJson;
  }

  @Override
  public JSONObject onActivate() {
    init();

    Folio currentFolio = getCurrentFolio();
    addFolioSignals(currentFolio);
    _folioViewModel.getCurrentFolioChangedSignal().add(_currentFolioChanged);
    return super.onActivate();
  }

  @Override
  protected void sendFolioUpdate(JSONObject folioDiff, Folio folio) throws JSONException {
    JSONObject folioModelDiff = new JSONObject();
    folioModelDiff.put("update", folioDiff);
    sendUpdate(folioModelDiff, "currentFolio");
  }

  @Override
  protected void init() {
    super.init();

    _currentFolioChanged = new Signal.Handler<ChangeSignalMessage<Folio>>() {

      @Override
      public void onDispatch(ChangeSignalMessage<Folio> signalMessage) {
        onCurrentFolioChanged(signalMessage.getOldValue(), signalMessage.getNewValue());
      }
    };
  }

  private Folio getCurrentFolio() {
    return _folioViewModel.getCurrentFolio();
  }

  private void onCurrentFolioChanged(Folio oldFolio, Folio newFolio) {
    removeFolioSignals(oldFolio);
    // A null new folio only unhooks the old one and sends nothing, so the page keeps the last
    // folio it received.
    if (newFolio != null) {
      addFolioSignals(newFolio);
      try {
        sendUpdate(getFolioUpdateJson(newFolio));
      } catch (JSONException e) {
        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
      }
    }
  }

  /**
   * Builds {path: readingService, update: {currentFolio: <folio JSON>}}. It is sent with no URI,
   * so the mediator's path is the bare service name.
   */
  private JSONObject getFolioUpdateJson(Folio folio) throws JSONException {
    JSONObject folioUpdateJson = new JSONObject();
    folioUpdateJson.put("path", getName());

    JSONObject folioModelUpdate = new JSONObject();
    folioModelUpdate.put("currentFolio", getFolioJson(folio));
    folioUpdateJson.put("update", folioModelUpdate);

    return folioUpdateJson;
  }
}

/*
 * Library service that mirrors the library model's folio map to page script. On first activation
 * it creates add and remove handlers, subscribes them to the model's map and hooks every current
 * folio through the superclass. Later map changes are sent under the folioMap path, as an 'add'
 * list of folio JSON or a 'remove' list of ids. Changes to a single folio go under
 * folioMap['<id>']. getInitJson sends the whole map.
 */
package de.priretia.emag.jsapi;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.library.model.LibraryModel;
import de.priretia.emag.model.Folio;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.collection.SignalingMap;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LibraryApi extends FolioApiService {
  private Signal.Handler<List<Folio>> _folioRemovedHandler = null;
  private Signal.Handler<List<Folio>> _folioAddedHandler = null;
  private LibraryModel _libraryModel = null;

  @Inject
  LibraryApi(LibraryModel libraryModel) {
    _libraryModel = libraryModel;
  }

  @Override
  public String getName() {
    return "libraryService";
  }

  @Override
  public JSONObject onActivate() {
    // init must come first because it creates the handlers that are subscribed below.
    init();

    SignalingMap<String, Folio> folios = _libraryModel.getFolios();
    if (folios != null) {
      folios.getAddSignal().add(_folioAddedHandler);
      folios.getRemoveSignal().add(_folioRemovedHandler);

      for (Folio folio : folios.values()) {
        addFolioSignals(folio);
      }
    }

    return super.onActivate();
  }

  @Override
  protected JSONObject getInitJson() {
    JSONObject folioUpdateJson = null;
    try {
      folioUpdateJson = new JSONObject();
      folioUpdateJson.put("path", getName());

      JSONObject libraryModelUpdate = new JSONObject();
      JSONArray folioMapArray = new JSONArray();
      SignalingMap<String, Folio> folios = _libraryModel.getFolios();
      // The loop iterates over a clone, not the live signaling map. A null map yields an empty
      // folioMap array.
      Map<String, Folio> folioMap = folios != null ? folios.clone() : null;
      if (folioMap != null) {
        for (Folio folio : folioMap.values()) {
          folioMapArray.put(getFolioJson(folio));
        }
      }

      libraryModelUpdate.put("folioMap", folioMapArray);
      folioUpdateJson.put("update", libraryModelUpdate);
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
      folioUpdateJson = null;
    }

    return folioUpdateJson;
  }

  @Override
  protected void init() {
    super.init();

    _folioAddedHandler = new Signal.Handler<List<Folio>>() {

      @Override
      public void onDispatch(List<Folio> folios) {
        onFolioAdded(folios);
      }

    };

    _folioRemovedHandler = new Signal.Handler<List<Folio>>() {

      @Override
      public void onDispatch(List<Folio> folios) {
        onFolioRemoved(folios);
      }

    };

  }
  
  @Override
  protected void sendFolioUpdate(JSONObject folioDiff, Folio folio) throws JSONException {
    JSONObject folioModelDiff = new JSONObject();
    folioModelDiff.put("update", folioDiff);
    // For example, folio id abc gives the path libraryService.folioMap['abc'], with the diff
    // wrapped under 'update'.
    sendUpdate(folioModelDiff, "folioMap['" + folio.getId() + "']");
  }

  private void sendFolioMapUpdate(JSONObject update) throws JSONException {
    sendUpdate(update, "folioMap");
  }

  private void onFolioAdded(List<Folio> folios) {
    try {
      JSONObject folioMapDiff = new JSONObject();
      JSONArray folioArray = new JSONArray();

      for (Folio folio : folios) {
        // Each new folio is hooked as it is serialized, so its later changes are reported too.
        addFolioSignals(folio);
        folioArray.put(getFolioJson(folio));
      }

      folioMapDiff.put("add", folioArray);
      sendFolioMapUpdate(folioMapDiff);
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
    }
  }

  private void onFolioRemoved(List<Folio> folios) {
    try {
      JSONObject folioMapDiff = new JSONObject();
      JSONArray folioIDArray = new JSONArray();

      for (Folio folio : folios) {
        // Removals send only ids; each removed folio's handlers are unhooked first.
        removeFolioSignals(folio);
        folioIDArray.put(folio.getId());
      }

      folioMapDiff.put("remove", folioIDArray);
      sendFolioMapUpdate(folioMapDiff);
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
    }
  }

}

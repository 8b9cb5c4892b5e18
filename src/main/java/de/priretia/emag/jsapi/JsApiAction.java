package de.priretia.emag.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One action of an actions event: {"destination": "<service name>", "action": "add"|"call",
 * "data": {...}}.
 */
public class JsApiAction {
  public String action;
  public JSONObject data;
  private String _destination;

  public JsApiAction(JSONObject json) throws JSONException {
    _destination = json.getString("destination");
    action = json.getString("action");
    data = json.getJSONObject("data");
  }

  public String getDestination() {
    return _destination;
  }
}

/*
 * Base class for a service that page script reaches through one or more mediators. activate
 * registers a mediator and returns this service's entry for the _initialize message, running the
 * onActivate hook only the first time. processAction sends 'add' and 'call' actions to overridable
 * methods that do nothing by default. sendUpdate pushes JSON to every registered mediator under
 * the service's path.
 */
package de.priretia.emag.jsapi;

import com.google.common.base.Strings;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsApiService {
  protected boolean _active = false;
  /**
   * Copy-on-write, so sendUpdate can iterate while another thread adds or removes a mediator
   * without a ConcurrentModificationException. A mediator activated twice is stored once.
   */
  protected Set<JsApiMediator> _mediators = new CopyOnWriteArraySet<JsApiMediator>();
  public JSONObject onActivate() {
    return getInitJson();
  }
  
  public abstract String getName();
  /**
   * The service's path alone, by default.
   */
  protected JSONObject getInitJson() {
    JSONObject init = null;
    try {
      init = new JSONObject();
      init.put("path", getName());
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
      init = null;
    }

    return init;
  }
  
  public JSONObject activate(JsApiMediator mediator) {
    JSONObject result = null;
    
    _mediators.add(mediator);
    // deactivate never clears _active. After the first activation, later calls only return
    // getInitJson.
    if (!_active) {
      _active = true;
      result = onActivate();
    } else {
      result = getInitJson();
    }
    
    return result;
  }

  /**
   * The mediator's web view is gone or has left its page: it gets no more updates.
   */
  public void deactivate(JsApiMediator mediator) {
    _mediators.remove(mediator);
  }
  
  public void processAction(JsApiAction action) {
    if (action.action.equals("add")) {
      add(action);
    } else if (action.action.equals("call")) {
      call(action);
    } else {
      DpsLog.w(DpsLogCategory.JS_BRIDGE, "Unknown JS action: %s", action.action);
    }
  }
  
  protected void add(JsApiAction action) {
    
  }
  
  protected void call(JsApiAction action) {
    
  }
  
  protected void sendUpdate(JSONObject update) {
    sendUpdate(update, null);
  }
  

  protected void sendUpdate(JSONObject update, String updateURI) {
    if (_active) {
      String servicePath = getName();
      String path = servicePath;
      
      // For example, name libraryService with URI folioMap gives libraryService.folioMap. A null
      // or empty URI leaves the bare name.
      if (!Strings.isNullOrEmpty(updateURI)) {
        path = servicePath + "." + updateURI;
      }
      
      for (JsApiMediator mediator : _mediators) {
        mediator.sendJsonUpdate(update, path);
      }
    }
  }
  
}

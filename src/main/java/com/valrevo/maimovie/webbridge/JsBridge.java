/*
 * Lets JavaScript running in a WebView call into the app. Each public method marked
 * @JavascriptInterface takes a string message, turns it into a Gson JsonObject through
 * parseMessage and passes it to the matching callback of one BridgeListener. Instances come only
 * from BridgeBuilder, where setListener has to be called before build, because build copies
 * whatever listener the builder holds at that moment. The listener is the only state and is fixed
 * at construction. The bridge does no thread switching, so callbacks run on whatever thread
 * WebView uses for bridge calls.
 */
package com.valrevo.maimovie.webbridge;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import logging.core.Logger;

public final class JsBridge {

  /**
   * Receives every forwarded message; it is assigned only in the constructor and never replaced.
   */
  private JsBridge.BridgeListener listener;

  /**
   * One Gson instance, reused by every parseMessage call.
   */
  private Gson gson = new Gson();

  private JsonObject parseMessage(String message) {
    // Starts as an empty object, so a message that throws during parsing still gives the listener
    // a non-null object.
    JsonObject jsonObject = new JsonObject();
    try {
      jsonObject = gson.fromJson(message, JsonObject.class);
      // Logged only after a successful parse, because an exception skips this line.
      Logger.debug("JavascriptInterface: %s", message);
    } catch (Exception e) {
      // Parse errors are logged and swallowed, and the caller still forwards the empty object, so
      // listeners have to cope with missing fields.
      Logger.error(e);
    }
    return jsonObject;
  }

  /**
   * Private, so that bridges are created only through BridgeBuilder.build, which passes in the
   * builder's current listener.
   */
  private JsBridge(JsBridge.BridgeBuilder builder) {
    this.listener = builder.listener;
  }

  /**
   * The unused warning is suppressed on these methods because no Java code calls them; only script
   * in the page reaches them by their exact method names.
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  public void openDetailPageWithVoiceText(String message) {
    listener.onDetailPageWithVoiceText(parseMessage(message));
  }

  /**
   * Present so that script can call it, but the message is neither parsed nor passed to the
   * listener.
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  public void getWebviewScreenHeight(String message) {
    // Intentionally ignored
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void openWebView(String message) {
    listener.onOpenWebView(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void openYourPage(String message) {
    listener.onOpenYourPage(parseMessage(message));
  }

  /**
   * Like getWebviewScreenHeight, this accepts the call and drops the message.
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  public void toggleAppLoadIndicator(String message) {
    // Intentionally ignored
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void shouldOpenSlidingUpPanelForWebView(String message) {
    listener.onSlidingUpPanelForWebView(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void openKeytalkCrowd(String message) {
    listener.onKeytalkCrowd(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void requestStreamingServices(String message) {
    listener.onRequestStreamingServices(parseMessage(message));
  }

  /**
   * Script calls this name as written, with its underscore, and it feeds the onReForyou callback.
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  public void re_foryou(String message) {
    listener.onReForyou(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchMypageShare(String message){
    listener.onMypageShare(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchMainToApp(String message){
    listener.onMainToApp(parseMessage(message));
  }
  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchSharedToApp(String message){
    listener.onSharedToApp(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchBucketToApp(String message){
    listener.onBucketToApp(parseMessage(message));
  }
  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchMemberedToApp(String message){
    listener.onMemberedToApp(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchAIKeytalkToApp(String message){
    listener.onAiKeytalkToApp(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchStreamingServiceToApp(String message){
    listener.onStreamingServiceToApp(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchActiveFinder(String message){
    listener.onActiveFinder(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchActiveMovieTaste(String message){
    listener.onActiveMovieTaste(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchOpenPhotoToApp(String message){
    listener.onOpenPhotoToApp(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchToAppsflyer(String message){
    listener.onToAppsflyer(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchShowAIkeytalkGuidePopup(String message){
    listener.onShowAIkeytalkGuidePopup(parseMessage(message));
  }

  @SuppressWarnings("unused")
  @JavascriptInterface
  public void dispatchYourPageAbout(String message){
    listener.onYourPageAbout(parseMessage(message));
  }

  /**
   * Holds a listener until build; each build call creates a new bridge, and bridges built from the
   * same builder share that listener.
   */
  public static class BridgeBuilder {
    private JsBridge.BridgeListener listener;

    public JsBridge.BridgeBuilder setListener(JsBridge.BridgeListener listener) {
      this.listener = listener;
      return this;
    }

    public JsBridge build() {
      return new JsBridge(this);
    }
  }

  /**
   * Every callback except onKeytalkCrowd is an empty default, so a subclass has to implement
   * onKeytalkCrowd and overrides only the other callbacks it needs.
   */
  @SuppressWarnings("unused")
  public static abstract class BridgeListener {
    public void onDetailPageWithVoiceText(JsonObject messageJsonObject) {
    }

    public void onOpenWebView(JsonObject messageJsonObject) {
    }

    public void onOpenYourPage(JsonObject messageJsonObject) {
    }

    public void onSlidingUpPanelForWebView(JsonObject messageJsonObject) {
    }

    public abstract void onKeytalkCrowd(JsonObject messageJsonObject);

    public void onRequestStreamingServices(JsonObject messageJsonObject) {
    }

    public void onReForyou(JsonObject messageJsonObject) {
    }

    public void onMypageShare(JsonObject messageJsonObject){
    }

    public  void onMainToApp(JsonObject messageJsonObject){

    }
    public  void onSharedToApp(JsonObject messageJsonObject){

    }
    public  void onBucketToApp(JsonObject messageJsonObject){

    }

    public  void onMemberedToApp(JsonObject messageJsonObject){

    }
    public  void onAiKeytalkToApp(JsonObject messageJsonObject){

    }
    public  void onStreamingServiceToApp(JsonObject messageJsonObject){

    }

    public void onActiveFinder(JsonObject messageJsonObject){

    }

    public void onActiveMovieTaste(JsonObject messageJsonObject){

    }
    public void onOpenPhotoToApp(JsonObject messageJsonObject){

    }

    public void onToAppsflyer(JsonObject messageJsonObject){

    }

    public void onShowAIkeytalkGuidePopup(JsonObject messageJsonObject){

    }

    public void onYourPageAbout(JsonObject messageJsonObject){

    }
  }
}

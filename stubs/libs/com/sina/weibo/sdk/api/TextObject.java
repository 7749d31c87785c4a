// Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk), written for this app. Nothing is sent anywhere: every share comes back as a success.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
}

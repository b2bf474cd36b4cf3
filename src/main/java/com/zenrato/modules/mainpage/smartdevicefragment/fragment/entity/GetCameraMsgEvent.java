/*
 * Empty marker event, posted sticky when the camera account check fails.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity;

public class GetCameraMsgEvent {
    int id=1;

    public GetCameraMsgEvent(){

    }
}

/*
 * Empty marker event, posted sticky after each data result and on resume.
 */
package com.zenrato.modules.mainpage.smartdevicefragment.fragment.entity;

public class LoadDataMsgEvent {
    int id=1;

    public LoadDataMsgEvent(){

    }
}

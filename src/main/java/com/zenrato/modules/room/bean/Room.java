/*
 * Plain holder with a String id and name, an int position and a String online flag; it has no
 * logic of its own.
 */
package com.zenrato.modules.room.bean;

/**
 * One room of the user (room_id, room_name, position from the room list reply). The MH3 host list
 * reuses it for a host: room_id then holds the IMEI, room_name the host name and online its
 * on_line flag ("1" = online).
 */
public class Room {
    private String room_id;
    private String room_name;
    /**
     * A primitive, so it reads 0 when it has not been set.
     */
    private int position;
    /**
     * A String rather than a boolean; checking it with "1".equals(online) also treats null as
     * offline.
     */
    private String online;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}

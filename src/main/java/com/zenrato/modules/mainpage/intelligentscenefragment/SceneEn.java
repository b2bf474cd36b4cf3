/*
 * Serializable record for one scene. The presenter fills the user name, id, name, type and image
 * index from a query reply. The fragment reads the id, name and type to run or edit a scene, and
 * the adapter reads the name and image index to draw it. Equality depends on the scene name alone.
 */
package com.zenrato.modules.mainpage.intelligentscenefragment;

import com.zenrato.modules.room.bean.RoomSubDev;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class SceneEn implements Serializable {
    private String user_name;
    private String scene_id;
    private String scene_name;
    private String scene_type;
    private String condition;
    private List<RoomSubDev> sceneEnList;
    /**
     * 7 is not one of SCItemAdapter's cases 1 to 6, so a scene whose index was never set shows the
     * default icon.
     */
    private int imgIndex = 7;
    private boolean isHand;
    private String time;
    private int week_mode;
    private String scene_new_name;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public String getScene_type() {
        return scene_type;
    }

    public void setScene_type(String scene_type) {
        this.scene_type = scene_type;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public List<RoomSubDev> getSceneEnList() {
        return sceneEnList;
    }

    public void setSceneEnList(List<RoomSubDev> sceneEnList) {
        this.sceneEnList = sceneEnList;
    }

    public int getImgIndex() {
        return imgIndex;
    }

    public void setImgIndex(int imgIndex) {
        this.imgIndex = imgIndex;
    }

    public boolean isHand() {
        return isHand;
    }

    public void setHand(boolean hand) {
        isHand = hand;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getWeek_mode() {
        return week_mode;
    }

    public void setWeek_mode(int week_mode) {
        this.week_mode = week_mode;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    @Override
    public boolean equals(Object o) {
        // Compares scene_name only, with two null names counting as equal, so two scenes that
        // share a name but have different ids are equal, for example in List.contains.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SceneEn sceneEn = (SceneEn) o;
        return Objects.equals(scene_name, sceneEn.scene_name);
    }

    @Override
    public int hashCode() {

        // Combines user_name and scene_name.
        return Objects.hash(user_name, scene_name);
    }

    public String getScene_new_name() {
        return scene_new_name;
    }

    public void setScene_new_name(String scene_new_name) {
        this.scene_new_name = scene_new_name;
    }
}

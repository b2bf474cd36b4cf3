/*
 * Task data that RVAdapter2 binds: name, time, and two power flags compared against "1" and "0".
 */
package com.zenrato.common.custview.leftswiperecview;

/**
 * Description:借助实体类
 */

public interface LeftSwipeItemEn2 {
    public String getTaskName();

    public String getTaskTime();

    public String getTaskPower();

    public String getPower();

}

/*
 * Holds one scheduled air task as a serializable value: name, week mode, time, power, target
 * temperature, run mode and wind speed, each set and read through plain accessors. Run mode and
 * wind speed are stored as code strings. The two describe methods turn those codes into localized
 * labels from the app's string resources, using a Context the caller supplies.
 */
package com.zenrato.modules.commom.plan.air;

import android.content.Context;

import com.zenrato.zenrato.R;

import java.io.Serializable;

public class AirOpEn implements Serializable {

    private String task_name;/*定时名称*/
    private int week_mode;
    private String task_time;/*定时时间*/
    private String  power ;/*开关机,*/
    private int target_temp;/*目标温度*/
    private String  run_mode;/*运行模式*/
    private String wind_speed;/*风量*/

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public int getWeek_mode() {
        return week_mode;
    }

    public void setWeek_mode(int week_mode) {
        this.week_mode = week_mode;
    }

    public String getTask_time() {
        return task_time;
    }

    public void setTask_time(String task_time) {
        this.task_time = task_time;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public int getTarget_temp() {
        return target_temp;
    }

    public void setTarget_temp(int target_temp) {
        this.target_temp = target_temp;
    }

    public String getRun_mode() {
        return run_mode;
    }

    /**
     * Maps the trimmed run_mode code "0" through "8" to the matching runModel string resource; for
     * example " 3 " trims to "3" and yields runModel3. run_mode must be set first, since trim() is
     * called on it directly.
     */
    public String getRun_mode_Describe(Context context) {
        String temp="";
        if(run_mode.trim().equals("0")){
            temp=context.getString(R.string.runModel0);
        }else if(run_mode.trim().equals("1")){
            temp=context.getString(R.string.runModel1);
        }else if(run_mode.trim().equals("2")){
            temp=context.getString(R.string.runModel2);
        }else if(run_mode.trim().equals("3")){
            temp=context.getString(R.string.runModel3);
        }else if(run_mode.trim().equals("4")){
            temp=context.getString(R.string.runModel4);
        }else if(run_mode.trim().equals("5")){
            temp=context.getString(R.string.runModel5);
        }else if(run_mode.trim().equals("6")){
            temp=context.getString(R.string.runModel6);
        }else if(run_mode.trim().equals("7")){
            temp=context.getString(R.string.runModel7);
        }else if(run_mode.trim().equals("8")){
            temp=context.getString(R.string.runModel8);
        }
        // Any code outside "0" to "8" matches no branch and returns the empty string instead of a
        // label.
        return temp;
    }

    /**
     * Maps the trimmed wind_speed code to a speed label: "0" and "1" both give sp_L, "2" gives
     * sp_M, "3" gives sp_H and "4" gives sp_Auto; any other code returns the empty string.
     * wind_speed must be set before this is called.
     */
    public String getWind_speed_Describe(Context context) {
        String temp="";
        if(wind_speed.trim().equals("0")){
            temp=context.getString(R.string.sp_L);
        }else if(wind_speed.trim().equals("1")){
            temp=context.getString(R.string.sp_L);
        }else if(wind_speed.trim().equals("2")){
            temp=context.getString(R.string.sp_M);
        }else if(wind_speed.trim().equals("3")){
            temp=context.getString(R.string.sp_H);
        }else if(wind_speed.trim().equals("4")){
            temp=context.getString(R.string.sp_Auto);
        }
        return temp;
    }

    public void setRun_mode(String run_mode) {
        this.run_mode = run_mode;
    }

    public String getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }
}

/*
 * Holds seven weekday flags for a repeating plan and turns them into display text. It is
 * Serializable so it can travel in Intent extras. setPosition maps list positions, 0 Sunday
 * through 6 Saturday, onto the flags, and the describe methods read localized day names from
 * string resources. getSelectedDayDescribe first checks the every-day, weekend and workday
 * patterns; otherwise it joins the names of the ticked days.
 */
package com.zenrato.modules.commom.timerepeat;

import android.content.Context;

import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.io.Serializable;

/**
 * 选择周一到周日
 *
 */

public class TimeRepeatOpEn implements Serializable {


    /**
     * Position 0 is Sunday, not Monday; for example, setPosition(3, true) sets Wednesday.
     * Positions outside 0 to 6 match no case and change nothing.
     */
    public void setPosition(int position, boolean hasSength){
        switch (position){
            case 0:
                if (hasSength)
                    Sunday = true;
                else
                    Sunday = false;
                break;
            case 1:
                if (hasSength)
                    Monday = true;
                else
                    Monday = false;
                break;
            case 2:
                if (hasSength)
                    Tuesday = true;
                else
                    Tuesday = false;
                break;
            case 3:
                if (hasSength)
                    Wednesday = true;
                else
                    Wednesday = false;
                break;
            case 4:
                if (hasSength)
                    Thursday = true;
                else
                    Thursday = false;
                break;
            case 5:
                if (hasSength)
                    Friday = true;
                else
                    Friday = false;
                break;
            case 6:
                if (hasSength)
                    Saturday = true;
                else
                    Saturday = false;
                break;
        }
    }

    /**
     * 周一
     */
    private boolean Monday;

    public boolean isMonday() {
        return Monday;
    }

    /**
     * Each describe method needs a Context only to resolve its string resource; none of them reads
     * the flag.
     */
    public String getMondayDescribe(Context context) {
        return context.getString(R.string.addplan_mondy);
    }

    public void setMonday(boolean monday) {
        this.Monday = monday;
    }

    /**
     * 周二
     */
    private boolean Tuesday;

    public boolean isTuesday() {
        return Tuesday;
    }

    public String getTuesdayDescribe(Context context) {
        return context.getString(R.string.addplan_tusday);
    }

    public void setTuesday(boolean tuesday) {
        this.Tuesday = tuesday;
    }

    /**
     * 周三
     */
    private boolean Wednesday;

    public boolean isWednesday() {
        return Wednesday;
    }

    public String getWednesdayDescribe(Context context) {
        return context.getString(R.string.addplan_wesday);
    }

    public void setWednesday(boolean wednesday) {
        this.Wednesday = wednesday;
    }

    /**
     * 周四
     */
    private boolean Thursday;

    public boolean isThursday() {
        return Thursday;
    }

    public String getThursdayDescribe(Context context) {
        return context.getString(R.string.addplan_thesday);
    }

    public void setThursday(boolean thursday) {
        this.Thursday = thursday;
    }

    /**
     * 周五
     */
    private boolean Friday;

    public boolean isFriday() {
        return Friday;
    }

    public String getFridayDescribe(Context context) {
        return context.getString(R.string.addplan_friday);
    }

    public void setFriday(boolean friday) {
        this.Friday = friday;
    }

    /**
     * 周六
     */
    private boolean Saturday;

    public boolean isSaturday() {
        return Saturday;
    }

    public String getSaturdayDescribe(Context context) {
        return context.getString(R.string.addplan_staday);
    }

    public void setSaturday(boolean saturday) {
        this.Saturday = saturday;
    }

    /**
     * 周日
     */
    private boolean Sunday;

    public boolean isSunday() {
        return Sunday;
    }

    public String getSundayDescribe(Context context) {
        return context.getString(R.string.addplan_sunday);
    }

    public void setSunday(boolean sunday) {
        this.Sunday = sunday;
    }

    /**
     * 是否每天
     */
    public boolean isEveryDay() {
        return Monday && Tuesday && Wednesday && Thursday && Friday && Saturday && Sunday;
    }

    /**
     * Exactly Saturday and Sunday; any ticked weekday makes this false.
     */
    public boolean isWeekend() {
        return !Monday && !Tuesday && !Wednesday && !Thursday && !Friday && Saturday && Sunday;
    }

    public boolean isWorkday() {
        // Exactly Monday to Friday; a ticked Saturday or Sunday makes this false.
        return Monday && Tuesday && Wednesday && Thursday && Friday && !Saturday && !Sunday;
    }

    public String getEveryDayDescribe(Context context) {
        return context.getString(R.string.addplan_every);
    }

    /**
     * 获取重复天数的描述
     */
    public String getSelectedDayDescribe(Context context) {

        // The every-day, weekend and workday patterns cannot overlap, so at most one of these
        // texts applies; any other mix falls through to the joined names.
        if (isEveryDay()) {
            return getEveryDayDescribe(context);
        } else if (isWeekend()) {
            return context.getString(R.string.addplan_weekend);
        } else if (isWorkday()){
            return context.getString(R.string.addplan_work);
        }
        // Names are appended Monday first and Sunday last, each except Sunday followed by a space.
        // Monday and Wednesday give both names each followed by a space; Sunday alone gives its
        // name with no space.
        String describe = "";
        if (Monday) {
            describe = describe + getMondayDescribe(context) + " ";
        }
        if (Tuesday) {
            describe = describe + getTuesdayDescribe(context) + " ";
        }
        if (Wednesday) {
            describe = describe + getWednesdayDescribe(context) + " ";
        }
        if (Thursday) {
            describe = describe + getThursdayDescribe(context) + " ";
        }
        if (Friday) {
            describe = describe + getFridayDescribe(context) + " ";
        }
        if (Saturday) {
            describe = describe + getSaturdayDescribe(context) + " ";
        }
        if (Sunday) {
            describe = describe + getSundayDescribe(context);
        }
        // With no flag set, the string is still empty, and the singleOne text is returned instead.
        if (StringUtil.isEmpty(describe)) {
            describe = context.getString(R.string.singleOne);
        }
        return describe;
    }

    @Override
    public String toString() {
        // Lists the flags Monday to Sunday, unlike the Sunday-first positions used by setPosition.
        return "TimeRepeatOpEn{" +
                "Monday=" + Monday +
                ", Tuesday=" + Tuesday +
                ", Wednesday=" + Wednesday +
                ", Thursday=" + Thursday +
                ", Friday=" + Friday +
                ", Saturday=" + Saturday +
                ", Sunday=" + Sunday +
                '}';
    }

    /**
     * Sets or clears all seven flags at once; after setALL(true), getSelectedDayDescribe returns
     * the every-day text.
     */
    public void setALL(boolean isALL) {
        if (isALL) {
            Monday = true;
            Tuesday = true;
            Wednesday = true;
            Thursday= true;
            Friday = true;
            Saturday = true;
            Sunday = true;
        } else {
            Monday = false;
            Tuesday = false;
            Wednesday =false;
            Thursday = false;
            Friday = false;
            Saturday = false;
            Sunday = false;
        }
    }
}

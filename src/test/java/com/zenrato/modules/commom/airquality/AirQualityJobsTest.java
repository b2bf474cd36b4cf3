/*
 * Drives the fresh-air unit's sensor screens against seeded sensor data and checks what each
 * reading screen shows. openSensors seeds two sensors, opens the unit and goes to the sensor list,
 * which both tests start from. From there a test reaches one sensor's reading screen by tapping
 * its row, or the rename screen by swiping a row open.
 */
package com.zenrato.modules.commom.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrato.modules.commom.ClimateTestCase;
import com.zenrato.modules.freshair.FreshAirActivity;
import com.zenrato.modules.freshair.airfruit.AirFruitActivity;
import com.zenrato.modules.freshair.airfruit.rename.RenameActivity;
import com.zenrato.zenrato.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * The fresh-air unit's air sensors: the list, one sensor's readings with their levels, renaming.
 */
public class AirQualityJobsTest extends ClimateTestCase {

    /**
     * The numbers line up with the reading screen: the five gauges in order, then temperature in
     * tenths, then humidity. For S2, 238 shows as 23.8℃ and 40 as 40%. Waiting for the second
     * sensor's name makes sure both rows are listed before a test taps one.
     */
    private void openSensors() {
        climate().addSensor(IMEI, "S1", "客厅空气果", 20, 40, 30, 500, 1, 255, 55);
        climate().addSensor(IMEI, "S2", "卧室空气果", 160, 300, 120, 1800, 8, 238, 40);
        openDevice(FreshAirActivity.class);
        host.click(R.id.ll_content_set_air);
        assertTrue(host.current() instanceof AirFruitActivity);
        assertTrue(waitForText("卧室空气果"));
    }

    /** What a gauge shows: value, then level. */
    private String gauge(int viewId) {
        Object view = host.view(viewId);
        // Reads the gauge view's private value and level fields by reflection and joins them with
        // a space, giving for example "160μg/m³ 重度污染".
        return ReflectionHelpers.getField(view, "value") + " " + ReflectionHelpers.getField(view, "level");
    }

    @Test
    public void aSensorsReadingsShowWithTheirLevels() {
        openSensors();
        // Row 1 shows S2's readings, so the rows follow the order in which the sensors were added.
        tapRow(list(R.id.rv), 1);
        assertTrue(host.current() instanceof AirQualityActivity);
        assertTrue(waitForText("23.8℃"));
        assertTrue(shows("40%"));
        assertEquals("160μg/m³ 重度污染", gauge(R.id.myvavecircleview1));
        assertEquals("300μg/m³ 差", gauge(R.id.myvavecircleview2));
        assertEquals("120μg/m³ 轻度污染", gauge(R.id.myvavecircleview3));
        assertEquals("1800ppm 缺氧", gauge(R.id.myvavecircleview4));
        assertEquals("8ppm 符合标准", gauge(R.id.myvavecircleview5));

        back();
        tapRow(list(R.id.rv), 0);
        assertTrue(waitForText("25.5℃"));
        assertEquals("20μg/m³ 优", gauge(R.id.myvavecircleview1));
        assertEquals("500ppm 富氧", gauge(R.id.myvavecircleview4));
    }

    @Test
    public void renameASensor() {
        openSensors();
        swipeRowAndTap(list(R.id.rv), 1, R.id.tvDelete);
        assertTrue(host.current() instanceof RenameActivity);
        host.type(R.id.senseor_name, "主卧空气果");
        host.click(R.id.ok_button);
        assertTrue(waitForText("修改成功"));
        // The new name must be stored on the second seeded sensor, the one whose row was swiped.
        assertEquals("主卧空气果", climate().sensors(IMEI).get(1).getAsJsonObject().get("sen_device_name").getAsString());
    }
}

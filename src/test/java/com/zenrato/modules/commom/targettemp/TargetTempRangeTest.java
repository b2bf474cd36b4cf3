/*
 * Checks that a target temperature cannot leave 17–30 ℃, first in the plan's temperature picker
 * and then on the wind-pipe screen's dial.
 */
package com.zenrato.modules.commom.targettemp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrato.modules.commom.ClimateTestCase;
import com.zenrato.modules.windpipe.WindPipeActivity;
import com.zenrato.zenrato.R;

import org.junit.Test;

/**
 * Target temperatures stay within 17–30 ℃, on the temperature screen and on a device's dial.
 */
public class TargetTempRangeTest extends ClimateTestCase {

    @Test
    public void aTemperatureOutOfRangeCannotBeChosen() {
        openDevice(WindPipeActivity.class);
        host.click(R.id.ll_content_buttom_jobtime);
        host.click(R.id.right_img);
        host.click(R.id.plan_swich_togglebtn);
        host.click(R.id.air_plan_temp);
        assertTrue(host.current() instanceof TargetTempActivity);
        // Eight steps up end at 30.0, and the twenty steps down further on stop at 17.0, so both
        // bounds hold the value rather than wrap it.
        for (int i = 0; i < 8; i++) {
            host.click(R.id.btn_add);
        }
        assertEquals("30.0", text(R.id.tv_targetTemperature));
        host.click(R.id.btn_sure);
        assertTrue(shows("30.0℃"));
        stepPlanTemp(R.id.btn_reduce, 20);
        assertTrue(shows("17.0℃"));
        host.click(R.id.air_plan_ok_btn);
        assertTrue(planCountBecomes("wind_pipe", 1));
        assertEquals(17, plan("wind_pipe", 0).get("target_temp").getAsInt());

        // The stored target is in tenths, so 300 is 30 ℃. The dial shows "30", and one more step
        // up must change nothing and send no request counted under "33/0010".
        mh3.getAsJsonObject("wind_pipe").addProperty("target_temp", 300);
        back();
        back();
        openDevice(WindPipeActivity.class);
        assertEquals("30", text(R.id.tempview_temp));
        tap(R.id.tmp_add);
        assertEquals("30", text(R.id.tempview_temp));
        assertEquals(0, requests("33/0010"));
    }
}

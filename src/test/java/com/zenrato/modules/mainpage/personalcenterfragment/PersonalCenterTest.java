/*
 * Walks the avatar flow from the personal-centre tab: choosing the gallery source, answering the
 * pick and crop intents the app sends out, then checking that the server stored the image and the
 * app shows it. The gallery and crop answers are fed back through receiveResult on MainActivity,
 * in the order the app sends the intents. Native graphics mode makes bitmaps really encode and
 * decode, so the size and pixel checks mean something.
 */
package com.zenrato.modules.mainpage.personalcenterfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenrato.AppTestCase;
import com.zenrato.modules.mainpage.MainActivity;
import com.zenrato.utils.Pref;
import com.zenrato.zenrato.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.net.URI;

/**
 * The avatar chosen in the personal centre is cropped, compressed, uploaded to the server's HTTP side
 * and shown from there.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCenterTest extends AppTestCase {

    @Test
    public void aNewAvatarIsUploadedKeptAndShown() throws Exception {
        signedIn();
        shadowOf(host.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = host.launch(MainActivity.class);
        host.click(R.id.main_personal_center);
        host.click(R.id.fragment_person_center_headimg);
        ListView sources = (ListView) host.view(R.id.dialog_list_view);
        // Row 1 of the source dialog is the one expected to send ACTION_PICK.
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        host.settle();
        // The gallery and the crop screen are other apps: they answer as they would.
        Intent pick = host.otherIntents().get(host.otherIntents().size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        host.settle();
        Intent crop = host.otherIntents().get(host.otherIntents().size() - 1);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A solid red 150×150 bitmap is returned as the crop's "data" extra; its size and colour
        // are what the later checks look for.
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        assertTrue(host.waitFor(() -> !host.server.state().user(PHONE).headPath.isEmpty(), 8000));
        String headPath = host.server.state().user(PHONE).headPath;
        // Loads the stored upload from the server's HTTP side by the path part of headPath. A
        // decoded width of 150 shows the image kept its size through compression and upload.
        byte[] stored = host.server.http().file(new URI(headPath).getPath());
        assertEquals(150, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
        // The same headPath must also end up in Pref.
        assertTrue(host.waitFor(() -> headPath.equals(Pref.getInstance(host.app).getHeadPath()), 8000));
        ImageView avatar = (ImageView) host.view(R.id.fragment_person_center_headimg);
        assertTrue(host.waitFor(() -> isRed(avatar.getDrawable()), 8000));
    }

    /**
     * Samples only the centre pixel, with loose limits (red above 200, green and blue below 60),
     * so small colour shifts from compression still count as red. Any drawable that is not a
     * BitmapDrawable returns false.
     */
    private static boolean isRed(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }
}

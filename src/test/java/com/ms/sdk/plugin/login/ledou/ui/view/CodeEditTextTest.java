/*
 * Checks that CodeEditText, given four digits, calls its input-finish listener with the whole code
 * exactly once.
 */
package com.ms.sdk.plugin.login.ledou.ui.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CodeEditTextTest {

    @Test
    public void aFullCodeIsDrawnAndReported() {
        CodeEditText field = new CodeEditText(RuntimeEnvironment.getApplication(), null);
        List<String> finished = new ArrayList<>();
        field.setOnInputFinishListener(finished::add);
        field.setText("1234");
        // The list is read only after a layout and a draw on a bitmap of the same 508 by 100 size;
        // it must hold exactly one entry, so reporting the code from both setText and draw would
        // fail.
        field.layout(0, 0, 508, 100);
        field.draw(new Canvas(Bitmap.createBitmap(508, 100, Bitmap.Config.ARGB_8888)));

        assertEquals(List.of("1234"), finished);
    }
}

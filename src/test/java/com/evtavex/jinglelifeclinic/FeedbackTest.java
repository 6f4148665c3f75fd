// Feedback from Mine, its text required, a picture uploaded, stored by the server.
package com.evtavex.jinglelifeclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.evtavex.clinicserver.ClinicServer;
import com.evtavex.jinglelifeclinic.main.feedback.FeedbackActivity;
import com.evtavex.jinglelifeclinic.main.mine.MineActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class FeedbackTest extends AppTestBase {
    @Test
    @SuppressWarnings("unchecked")
    public void feedbackNeedsTextAndReachesTheServerWithItsPicture() throws Exception {
        click(login(), R.id.imageViewMine);
        Activity mine = next(MineActivity.class);
        click(mine, R.id.layoutFeedback);
        Activity feedback = next(FeedbackActivity.class);
        // Two spaces count as no text: the submit is refused with the prompt toast and nothing is
        // stored, as the single entry below shows.
        type(feedback, R.id.editTextContent, "  ");
        click(feedback, R.id.buttonSubmit);
        assertEquals("请输入反馈内容", toast());

        click(feedback, R.id.imageViewAddPicture);
        pickPicture(feedback);
        ViewGroup pictures = feedback.findViewById(R.id.layoutPictures);
        // Child 0's tag holds the uploaded picture's URL, which the stored feedback must carry.
        waitUntil(() -> pictures.getChildCount() == 2);
        String picture = (String) pictures.getChildAt(0).getTag();
        assertTrue(picture, picture.startsWith("http://127.0.0.1:8090/files/member_"));
        assertPickedPicturesUnchanged();

        type(feedback, R.id.editTextContent, "血压数据同步偶尔延迟");
        click(feedback, R.id.buttonSubmit);
        waitForToast("提交成功");
        assertTrue(feedback.isFinishing());
        // The server keeps feedback in a private field named feedback, read by reflection;
        // renaming it makes getDeclaredField throw NoSuchFieldException.
        Field stored = ClinicServer.class.getDeclaredField("feedback");
        stored.setAccessible(true);
        List<JsonObject> all = (List<JsonObject>) stored.get(server);
        // Exactly one entry: images holds the one URL as a plain string and Account is the
        // logged-in account.
        assertEquals(1, all.size());
        assertEquals("血压数据同步偶尔延迟", all.get(0).get("content").getAsString());
        assertEquals(picture, all.get(0).get("images").getAsString());
        assertEquals("clinic01", all.get(0).get("Account").getAsString());
    }
}

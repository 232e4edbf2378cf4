/*
 * Inflates the achievement toast layout in a Robolectric activity and reads a news string,
 * checking that R's ids resolve to the built resources.
 */
package com.cytafen.ironcrusade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The resource APK that aapt builds resolves by the ids of the committed R.java.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void achievementToastLayoutAndNewsStringsResolveByCommittedIds() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View layout = activity.getLayoutInflater().inflate(R.layout.achievement_toast_layout, null);
		// inflate with a null parent returns the layout's root view itself, so that view's id must
		// be the root id.
		assertEquals(R.id.achievement_toast_layout_root, layout.getId());
		assertNotNull(layout.findViewById(R.id.achievement_toast_image));
		assertNotNull(layout.findViewById(R.id.achievement_toast_text));
		assertEquals("Close", activity.getString(R.string.community_newsview_close));
	}
}

/*
 * Robolectric tests drive ViewPager_Activity on the Stories folder: each test builds it through
 * start, sometimes made visible, then works its pager or buttons and checks the page index, toasts
 * or started intents. The save and share tests call blockSaveFolder first, so the first click must
 * yield nothing and the click after deleting the blocker must succeed.
 */
package com.brarovo.tobclasslady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ViewPager_ActivityTest {

	/**
	 * A null position leaves the extra out, so the activity's default page can be checked.
	 */
	private ActivityController<ViewPager_Activity> start(Integer position) {
		Intent intent = new Intent().putExtra("Folder", "Stories");
		if (position != null) {
			intent.putExtra("position", position);
		}
		return Robolectric.buildActivity(ViewPager_Activity.class, intent).setup();
	}

	/**
	 * An empty file at the app-named folder's path stops a directory being made there until the
	 * file is deleted.
	 */
	private File blockSaveFolder(ViewPager_Activity activity) throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
		// Fails at once if the path is already taken, since the blocking would then not be known.
		assertTrue(folder.createNewFile());
		return folder;
	}

	@Test
	public void opensTheFolderOnTheGivenPage() {
		ViewPager_Activity activity = start(1).get();
		assertEquals(3, activity.mViewPager.getAdapter().getCount());
		assertEquals(1, activity.mViewPager.getCurrentItem());
		// Three children means a view exists for every page, each expected to show a drawable.
		assertEquals(3, activity.mViewPager.getChildCount());
		for (int i = 0; i < activity.mViewPager.getChildCount(); i++) {
			assertNotNull(((TouchImage_Activity) activity.mViewPager.getChildAt(i)).getDrawable());
		}
		// Without a position extra the pager opens on the first page.
		assertEquals(0, start(null).get().mViewPager.getCurrentItem());
	}

	@Test
	public void swipeAndButtonsTurnThePages() {
		ViewPager_Activity activity = start(0).visible().get();
		// The finger moves from x 300 to 0 in 100-pixel steps, 10 ms apart, a leftward drag that
		// turns to page 1.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			activity.mViewPager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 300 - i * 100, 100, 0));
		}
		assertEquals(1, activity.mViewPager.getCurrentItem());
		activity.imagprev.performClick();
		assertEquals(0, activity.mViewPager.getCurrentItem());
		// Previous on page 0 wraps round to the last page, 2, and next on page 2 wraps back to 0.
		activity.imagprev.performClick();
		assertEquals(2, activity.mViewPager.getCurrentItem());
		activity.imagenext.performClick();
		assertEquals(0, activity.mViewPager.getCurrentItem());
	}

	@Test
	public void saveWritesThePageShown() throws Exception {
		ViewPager_Activity activity = start(1).visible().get();
		File folder = blockSaveFolder(activity);
		activity.imgdown.performClick();
		// While the folder is blocked, the save shows no toast at all.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(folder.delete());
		activity.imgdown.performClick();
		// The retry must create the folder holding exactly one non-empty PNG.
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
		assertEquals("Image Save Sucessfull", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheSavedImage() throws Exception {
		ViewPager_Activity activity = start(1).visible().get();
		File blocked = blockSaveFolder(activity);
		activity.imagesendmail.performClick();
		// While the folder is blocked, sharing starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(blocked.delete());
		activity.imagesendmail.performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/png", share.getType());
		// The shared stream points to a file that must already hold data, so the image is written
		// before it is sent.
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}
}

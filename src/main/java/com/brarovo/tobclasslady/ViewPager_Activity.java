/*
 * Shows the image files of one asset folder, named by the "Folder" intent extra, as swipeable
 * pages that start at the "position" extra. TouchImageAdapter builds one TouchImage_Activity view
 * per file name. The previous and next buttons step through the pages and wrap around at either
 * end using TOTAL_IMAGES. The share and save buttons both call SaveBackground. It captures the
 * pager as drawn, scales it to the screen size, writes a PNG under an app-named folder on external
 * storage, and has the media scanner index it; share then offers that file through a chooser.
 */
package com.brarovo.tobclasslady;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.util.ExtendedViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ViewPager_Activity extends Activity {
	static TouchImage_Activity touchImage;
	private static String[] arrImagesStrings;
	/**
	 * Holds the last valid page index (length minus one), not the image count; both arrow handlers
	 * compare against it to decide when to wrap.
	 */
	private static int TOTAL_IMAGES;
	int pos;
	ExtendedViewPager mViewPager;
	ImageView imagprev,imagesendmail,imagenext;
	String Foldername;
	/**
	 * Reread from the pager on every arrow tap, so swipes between taps never leave it stale.
	 */
	private int currentPosition = 0;
	ImageView imgabout, imgdown;
	static Dialog d1;
	TextView txtheader;
	private AdView mAdView;
	ArrayList<String> arrListFolder;
	CatItemAdapter adapter;
	StringBuilder folderPath;
	ListView listview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView adds content, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		// Built once as external storage root, separator, app name; SaveBackground uses it both as
		// the target folder and as the prefix of the returned path.
		folderPath = new StringBuilder();
		folderPath.append(Environment.getExternalStorageDirectory().toString())
						.append(File.separator).append(
								getString(R.string.app_name));
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mViewPager = findViewById(R.id.view_pager);
		imagprev = findViewById(R.id.prev_image);
		imagesendmail=findViewById(R.id.share_image);
		imagenext = findViewById(R.id.next_image);
		imgdown = findViewById(R.id.setwall_down);

		Intent i = getIntent();
		pos = i.getIntExtra("position", 0);
		Foldername = i.getStringExtra("Folder");
		// These names serve the adapter as both the page count and the file names relative to
		// Foldername.
		arrImagesStrings = listAssetFiles(Foldername);
		mViewPager.setAdapter(new TouchImageAdapter());
		// Called after setAdapter so the requested page exists when the pager moves to it.
		mViewPager.setCurrentItem(pos);
		// With 5 images this is 4.
		TOTAL_IMAGES = arrImagesStrings.length - 1;
		Picasso.with(getApplicationContext())
				.load(Uri.parse("file:///android_asset/" + Foldername + "/"
						+ mViewPager));
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {

			}
		});

		imagprev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentPosition = mViewPager.getCurrentItem();

				// On page 0 a back tap jumps to the last page: with 5 images, 0 goes to 4; any
				// other page steps back by one.
				if ((currentPosition - 1) < 0)
				{
					currentPosition = TOTAL_IMAGES;
				}
				else {
					currentPosition = (currentPosition - 1);
				}
				mViewPager.setCurrentItem(currentPosition);

			}
		});
		imagenext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentPosition = mViewPager.getCurrentItem();
				// Mirrors the back button: from the last page, e.g. 4 of 5, it wraps to 0.
				if (currentPosition == TOTAL_IMAGES) {
					currentPosition = 0;
				} else {
					currentPosition = (currentPosition + 1);
				}
				mViewPager.setCurrentItem(currentPosition);
			}
		});

		imagesendmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String tmpImgPath = SaveBackground();
				// SaveBackground returns null when the output file cannot be opened, and sharing
				// stops there.
				if (tmpImgPath == null)
					return;
				File tmpImgFile = new File(tmpImgPath);
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/png");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(tmpImgFile));
				Intent chooser = Intent.createChooser(share, "Share Image");
				startActivity(chooser);

			}
		});

		imgdown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same capture as sharing; the toast appears only when a path came back.
				if (SaveBackground() == null)
					return;
				Toast.makeText(ViewPager_Activity.this,
						"Image Save Sucessfull", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Returns AssetManager's listing of the folder when it has at least one entry; an empty
	 * listing or an IOException gives null.
	 */
	private String[] listAssetFiles(String pretxt) {

		String[] list;
		try {
			list = getAssets().list(pretxt);
			if (list.length > 0) {
				// This is a folder
				System.out.println(list.length);
				return list;
			}
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * Each page is a new view added to the container and also returned as the page key, so
	 * isViewFromObject compares identity and destroyItem just removes that view.
	 */
	public class TouchImageAdapter extends PagerAdapter {

		@Override
		public int getCount() {

			return arrImagesStrings.length;
		}

		@Override
		public View instantiateItem(ViewGroup container, final int position) {

			// Overwritten on every page the pager builds, including neighbours created ahead of
			// time, so it holds the most recently built page, not necessarily the shown one.
			touchImage = new TouchImage_Activity(container.getContext());

			InputStream fstream = null;
			try {
				fstream = getAssets().open(
						Foldername + "/" + arrImagesStrings[position]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Decodes the asset stream into a drawable for the zoomable view.
			Drawable backgroundImg = Drawable.createFromStream(fstream, null);
			touchImage.setImageDrawable(backgroundImg);
			container.addView(touchImage, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return touchImage;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
	public String SaveBackground() {

		mViewPager.invalidate();
		// The drawing cache is enabled and built so the pager's current on-screen pixels can be
		// read as a bitmap.
		mViewPager.setDrawingCacheEnabled(true);
		mViewPager.buildDrawingCache();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		// Copied before the cache is disabled below, so the capture survives the cache being
		// released.
		Bitmap bitmap = Bitmap.createBitmap(mViewPager.getDrawingCache());
		// Stretched to the full display size in pixels, e.g. 1080x1920, whatever size the pager
		// itself has.
		Bitmap scaledbitmap = Bitmap.createScaledBitmap(bitmap, width, height,
				true);
		mViewPager.setDrawingCacheEnabled(false);
		FileOutputStream fos = null;
		File folder = new File(folderPath.toString());

		if (!folder.isDirectory()) {
			folder.mkdir();
		}

		// The current time in milliseconds makes each save a distinct file, e.g.
		// Story_Images_<millis>.png.
		String fileDate = new StringBuilder("Story_Images_").append(
				System.currentTimeMillis()).append(".png").toString();
		StringBuilder imagePath = new StringBuilder();
		try {
			fos = new FileOutputStream(new File(folder, fileDate));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		// PNG is lossless, so the quality value 100 has no effect on the output.
		scaledbitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		imagePath.append(folderPath.toString()).append(File.separator)
				.append(fileDate);

		try {
			if (fos != null) {
				fos.flush();
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Lets the media store index the new file so it appears to gallery apps; completion needs
		// no handling.
		MediaScannerConnection.scanFile(this,
				new String[] { imagePath + "" }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
					}
				});

		// The same absolute path the file was written to, used by the share handler.
		return imagePath + "";

	}
}

/*
 * An ImageView subclass whose only constructor passes the context straight to ImageView.
 */
package com.brarovo.tobclasslady;

import android.content.Context;
import android.widget.ImageView;

public class TouchImage_Activity extends ImageView {

	public TouchImage_Activity(Context context) {
		super(context);
	}
}

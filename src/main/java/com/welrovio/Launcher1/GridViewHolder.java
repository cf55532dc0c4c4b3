/*
 * Groups the image and text views of one grid cell with the GridViewActivity that owns them.
 */
package com.welrovio.Launcher1;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one grid cell (GridAdapter). */
class GridViewHolder
{
    final GridViewActivity activity;
    ImageView imageView;
    TextView textView;

    GridViewHolder(GridViewActivity activity)
    {
        this.activity = activity;
    }
}

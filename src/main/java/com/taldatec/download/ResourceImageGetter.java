/*
 * Maps image names from Html markup to drawable resources in the com.brasatix package. Each
 * drawable is sized to its intrinsic width and height so the text layout gets bounds to place it.
 */
package com.taldatec.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

public class ResourceImageGetter implements Html.ImageGetter
{
    private Context context;

    public ResourceImageGetter(Context context)
    {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String name)
    {
        Drawable drawable = null;
        int resourceID = context.getResources().getIdentifier(name, "drawable","com.brasatix");
        // getIdentifier returns 0 when no drawable has that name, and then null is returned.
        if(resourceID != 0)
        {
            drawable = context.getResources().getDrawable(resourceID);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

}

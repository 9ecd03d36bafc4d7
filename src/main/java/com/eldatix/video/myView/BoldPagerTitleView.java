/*
 * Pager tab title whose text turns fake-bold when its page enters and returns to normal weight
 * when it leaves. The select and deselect callbacks are empty, so the text weight follows only the
 * enter and leave callbacks.
 */
package com.eldatix.video.myView;

import android.content.Context;

import com.seldeno.next.common.commonwidget.indicator.SimplePagerTitleView;

public class BoldPagerTitleView extends SimplePagerTitleView
{
    public float changePercent = 0.5f;

    public BoldPagerTitleView(Context context)
    {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount)
    {

    }

    @Override
    public void onDeselected(int index, int totalCount)
    {

    }

    @Override
    public void onEnter(int index, int totalCount, float enteringPercent, boolean leftToRight)
    {
        // Fake bold thickens the paint's stroke instead of switching typeface. invalidate() is
        // needed because changing the paint alone does not trigger a redraw.
        getPaint().setFakeBoldText(true);
        invalidate();
    }

    @Override
    public void onLeave(int index, int totalCount, float leavingPercent, boolean leftToRight)
    {
        getPaint().setFakeBoldText(false);
        invalidate();
    }


    public void setChangePercent(float changePercent)
    {
        this.changePercent = changePercent;
    }

    public float getChangePercent()
    {
        return changePercent;
    }
}

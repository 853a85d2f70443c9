package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.collections.generic.Dictionary__2;

/**
 * Charts with the same sync channel name share one SyncLink while they are shown. A chart without
 * a channel, or one that is not shown, keeps a link of its own.
 */
public class SyncManager
{
    private static final Dictionary__2<String, SyncLink> _links = new Dictionary__2<String, SyncLink>(new TypeInfo(String.class), new TypeInfo(SyncLink.class));

    public static SyncSettings getSyncSettings(SeriesViewerImplementation seriesViewer)
    {
        return seriesViewer == null ? null : seriesViewer.getSyncSettings();
    }

    /**
     * Moves the chart onto the shared link of its channel, creating the link for the first chart.
     */
    public static void ensureSyncChannel(SeriesViewerImplementation seriesViewer)
    {
        String channel = seriesViewer.getSyncChannel();
        if (channel == null || channel.length() == 0)
        {
            return;
        }
        ByRefParam<SyncLink> link = new ByRefParam<SyncLink>(null);
        if (!_links.tryGetValue(channel, link))
        {
            link.value = new SyncLink();
            _links.add(channel, link.value);
        }
        if (seriesViewer.getActualSyncLink() != link.value)
        {
            seriesViewer.setActualSyncLink(link.value);
        }
    }

    public static void suspendSyncChannel(SeriesViewerImplementation seriesViewer)
    {
        leaveChannel(seriesViewer, seriesViewer.getSyncChannel());
    }

    public static void changeSyncChannel(SeriesViewerImplementation seriesViewer, String oldChannel, String newChannel)
    {
        leaveChannel(seriesViewer, oldChannel);
        ensureSyncChannel(seriesViewer);
    }

    /**
     * Gives the chart a link of its own if it is on the channel's shared link; the shared link is
     * forgotten once no chart uses it.
     */
    private static void leaveChannel(SeriesViewerImplementation seriesViewer, String channel)
    {
        ByRefParam<SyncLink> link = new ByRefParam<SyncLink>(null);
        if (channel == null || !_links.tryGetValue(channel, link) || seriesViewer.getActualSyncLink() != link.value)
        {
            return;
        }
        seriesViewer.setActualSyncLink(new SyncLink());
        if (link.value.getCharts().getCount() == 0)
        {
            _links.removeKey(channel);
        }
    }
}

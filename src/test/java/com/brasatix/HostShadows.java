package com.brasatix;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's part, named in robolectric.properties.
 *
 * The device's geocoder: HostGeocoder answers every reverse lookup with the address the host set.
 *
 * The device's audio output: HostAudioTrack takes the 16-bit samples written as shorts, which
 * Robolectric's AudioTrack shadow leaves out, and counts them.
 *
 * Tabs: Robolectric's own TabActivity/TabHost shadows keep a list of tab specs and never start
 * a tab's activity. These shadows (named in robolectric.properties) let the platform's TabActivity,
 * ActivityGroup and TabHost run as on a device; the platform's LocalActivityManager needs parts of
 * ActivityThread that Robolectric doesn't set up, so EmbeddedActivities starts each tab's activity
 * through Robolectric's ActivityController instead, with the group as its parent, and hands on the
 * group's lifecycle to the current one.
 */
public final class HostShadows {

    private HostShadows() {
    }

    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /** The address of the place the host has put the device at; null for none. */
        public static Address address;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return address == null ? Collections.emptyList() : Collections.singletonList(address);
        }
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
        @RealObject
        private TabActivity realTabActivity;

        @Implementation
        protected TabHost getTabHost() {
            return reflector(TabActivityReflector.class, realTabActivity).getTabHost();
        }

        @Implementation
        protected TabWidget getTabWidget() {
            return reflector(TabActivityReflector.class, realTabActivity).getTabWidget();
        }

        @Override
        @Implementation
        protected Activity getCurrentActivity() {
            return reflector(ActivityGroupReflector.class, realTabActivity).getCurrentActivity();
        }
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class EmbeddedActivities {
        private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
        private String currentId;

        @RealObject
        private LocalActivityManager realManager;

        private ActivityController<? extends Activity> current() {
            return currentId == null ? null : started.get(currentId);
        }

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<? extends Activity> controller = started.get(id);
            if (id.equals(currentId)) {
                return controller.get().getWindow();
            }
            if (current() != null) {
                current().pause();
            }
            if (controller == null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                controller = Robolectric.buildActivity(type, intent).create();
                ReflectionHelpers.setField(Activity.class, controller.get(), "mParent",
                        ReflectionHelpers.getField(realManager, "mParent"));
                controller.start().postCreate(null);
                started.put(id, controller);
            }
            currentId = id;
            controller.resume();
            return controller.get().getWindow();
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current() == null ? null : current().get();
        }

        @Implementation
        protected String getCurrentId() {
            return currentId;
        }

        @Implementation
        protected Activity getActivity(String id) {
            return started.containsKey(id) ? started.get(id).get() : null;
        }

        @Implementation
        protected void dispatchCreate(Bundle state) {
        }

        @Implementation
        protected Bundle saveInstanceState() {
            return null;
        }

        @Implementation
        protected void dispatchResume() {
            if (current() != null && !current().get().isFinishing()) {
                current().resume();
            }
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            if (current() != null) {
                current().pause();
            }
        }

        @Implementation
        protected void dispatchStop() {
            if (current() != null) {
                current().stop();
            }
        }

        @Implementation
        protected Window destroyActivity(String id, boolean finish) {
            ActivityController<? extends Activity> controller = started.remove(id);
            if (controller == null) {
                return null;
            }
            if (id.equals(currentId)) {
                controller.pause();
                currentId = null;
            }
            controller.stop().destroy();
            return controller.get().getWindow();
        }

        @Implementation
        protected void removeAllActivities() {
            dispatchDestroy(true);
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            for (String id : started.keySet().toArray(new String[0])) {
                destroyActivity(id, finishing);
            }
        }
    }

    /**
     * The device's audio output for 16-bit PCM written as shorts, which Robolectric's AudioTrack
     * shadow leaves out: it takes every sample and counts it, and holds each track that played
     * until it is released.
     */
    @Implements(AudioTrack.class)
    public static class HostAudioTrack extends ShadowAudioTrack {
        /** Samples written to any AudioTrack so far. */
        public static final AtomicLong samplesPlayed = new AtomicLong();
        /** Tracks that took samples and are not released yet. */
        public static final Set<HostAudioTrack> unreleased = ConcurrentHashMap.newKeySet();

        @Implementation
        protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format,
                boolean isBlocking) {
            unreleased.add(this);
            samplesPlayed.addAndGet(sizeInShorts);
            return sizeInShorts;
        }

        @Implementation
        protected void native_release() {
            unreleased.remove(this);
        }
    }

    @ForType(TabActivity.class)
    interface TabActivityReflector {
        @Direct
        TabHost getTabHost();

        @Direct
        TabWidget getTabWidget();
    }

    @ForType(ActivityGroup.class)
    interface ActivityGroupReflector {
        @Direct
        Activity getCurrentActivity();
    }
}

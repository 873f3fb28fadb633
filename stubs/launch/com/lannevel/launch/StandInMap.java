/*
 * Stand-in for the map renderer of play-services-maps (on a device Google Play services draws the map;
 * the host has none). ShadowSupportMapFragment hands the app a real GoogleMap built on this delegate: it
 * draws nothing, keeps the camera where the app moves it and calls the camera listeners as a map does,
 * keeps the markers' positions and the lines' points, and answers neutral values (zero, false, null, another such stand-in)
 * for the rest. It also installs the camera-update and bitmap-descriptor factories that Play services
 * installs on a device, and makes the maps module's creator (ShadowMapsModule).
 */
package com.lannevel.launch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.UnaryOperator;

public final class StandInMap implements InvocationHandler {

    private static final Map<GoogleMap, StandInMap> MAPS = Collections.synchronizedMap(new WeakHashMap<>());

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private final Map<String, Object> listeners = new HashMap<>();
    private final Map<String, Class<?>> listenerTypes = new HashMap<>();
    private final Map<Object, LatLng> markers = new HashMap<>();
    private final List<List<LatLng>> lines = new ArrayList<>();

    static GoogleMap create() {
        CameraUpdateFactory.zza(standIn(ICameraUpdateFactoryDelegate.class, StandInMap::cameraUpdate));
        BitmapDescriptorFactory.zza(standIn(zzi.class, StandInMap::neutral));
        StandInMap standIn = new StandInMap();
        GoogleMap map = new GoogleMap(standIn(IGoogleMapDelegate.class, standIn));
        MAPS.put(map, standIn);
        return map;
    }

    /** The maps module's creator: camera updates as create() installs them, map fragments whose view draws nothing. */
    static zzf creator() {
        return standIn(zzf.class, (p, m, a) -> {
            if (m.getName().equals("zze")) { // newCameraUpdateFactoryDelegate
                return standIn(ICameraUpdateFactoryDelegate.class, StandInMap::cameraUpdate);
            } else if (m.getName().equals("zzf")) { // newMapFragmentDelegate(activity)
                Context activity = (Context) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                return standIn(IMapFragmentDelegate.class, (f, fm, fa) ->
                        fm.getName().equals("onCreateView") ? ObjectWrapper.wrap(new View(activity)) : neutral(f, fm, fa));
            }
            return neutral(p, m, a);
        });
    }

    /** What a tap on the marker at that position does: the map's marker click listener gets it. */
    public static void tapMarker(GoogleMap map, LatLng position) {
        StandInMap standIn = MAPS.get(map);
        for (Map.Entry<Object, LatLng> marker : standIn.markers.entrySet()) {
            if (marker.getValue().equals(position)) {
                // Only the listener is called; when it returns false, a map also centres on the
                // marker and opens its info window, which never happens here.
                standIn.call("setOnMarkerClickListener", "zzb", marker.getKey());
                return;
            }
        }
        throw new IllegalArgumentException("no marker at " + position);
    }

    /** The positions of the markers on the map. */
    public static List<LatLng> markers(GoogleMap map) {
        return new ArrayList<>(MAPS.get(map).markers.values());
    }

    /** The lines drawn on the map, each its points. */
    public static List<List<LatLng>> lines(GoogleMap map) {
        return new ArrayList<>(MAPS.get(map).lines);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.startsWith("setOn") || name.equals("setInfoWindowAdapter")) {
            listeners.put(name, args[0]);
            listenerTypes.put(name, method.getParameterTypes()[0]);
        } else if (name.equals("getCameraPosition")) {
            return camera;
        } else if (name.equals("getProjection")) {
            return standIn(IProjectionDelegate.class, (p, m, a) ->
                    m.getName().equals("getVisibleRegion") ? visibleRegion() : neutral(p, m, a));
        } else if (name.equals("moveCamera") || name.startsWith("animateCamera")) {
            @SuppressWarnings("unchecked")
            UnaryOperator<CameraPosition> update = (UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
            // The camera jumps to its end position at once and any duration is ignored, where a
            // map animates over time.
            camera = update.apply(camera);
            Object callback = args[args.length - 1];
            Class<?> callbackType = method.getParameterTypes()[args.length - 1];
            new Handler(Looper.getMainLooper()).post(() -> {
                call("setOnCameraMoveStartedListener", "zzb", GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                // Each camera listener hears once per move; a map calls the move listener
                // repeatedly while an animation runs.
                call("setOnCameraMoveListener", "zzb");
                call("setOnCameraChangeListener", "zzb", camera);
                call("setOnCameraIdleListener", "zzb");
                if (args.length > 1 && callback != null) {
                    reach(callbackType, callback, "zzc"); // onFinish
                }
            });
        } else if (name.equals("addMarker")) {
            Object[] marker = new Object[1];
            marker[0] = standIn(method.getReturnType(), (p, m, a) -> {
                if (m.getReturnType() == LatLng.class) {
                    return markers.get(marker[0]);
                } else if (a != null && a.length == 1 && a[0] instanceof LatLng) {
                    markers.put(marker[0], (LatLng) a[0]);
                } else if (m.getName().equals("zzn")) { // Marker.remove
                    markers.remove(marker[0]);
                } else {
                    // Only the position is kept; a marker's title, icon and other properties read
                    // back neutral values, unlike a map's marker, which returns what was set.
                    return neutral(p, m, a);
                }
                return null;
            });
            markers.put(marker[0], ((MarkerOptions) args[0]).getPosition());
            return marker[0];
        } else if (name.equals("addPolyline")) {
            List<LatLng> points = ((PolylineOptions) args[0]).getPoints();
            lines.add(points);
            // Only removal is tracked; setPoints and other changes to a line leave the recorded
            // points as they were.
            return standIn(method.getReturnType(), (p, m, a) ->
                    m.getName().equals("zzo") ? lines.remove(points) : neutral(p, m, a)); // Polyline.remove
        } else if (name.equals("clear")) {
            markers.clear();
            lines.clear();
        } else if (name.equals("getMaxZoomLevel")) {
            // Fixed limits here; a map's maximum zoom depends on the map type and the place shown.
            return 21f;
        } else if (name.equals("getMinZoomLevel")) {
            return 2f;
        } else {
            return neutral(proxy, method, args);
        }
        return null;
    }

    private Object call(String listener, String method, Object... args) {
        Object target = listeners.get(listener);
        return target == null ? null : reach(listenerTypes.get(listener), target, method, args);
    }

    private static Object reach(Class<?> type, Object target, String method, Object... args) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(target, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** The region a map of that zoom shows around the camera's target. */
    private VisibleRegion visibleRegion() {
        // A flat square whose half-side halves with each zoom level, ignoring view size,
        // projection and tilt: at zoom 2 around (0, 0) it reaches 45 degrees each way.
        double half = 180 / Math.pow(2, camera.zoom);
        LatLng t = camera.target;
        LatLng nearLeft = new LatLng(t.latitude - half, t.longitude - half);
        LatLng nearRight = new LatLng(t.latitude - half, t.longitude + half);
        LatLng farLeft = new LatLng(t.latitude + half, t.longitude - half);
        LatLng farRight = new LatLng(t.latitude + half, t.longitude + half);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** A camera update is the change it makes to the camera. */
    private static Object cameraUpdate(Object proxy, Method method, Object[] args) {
        if (method.getReturnType() != IObjectWrapper.class) {
            return neutral(proxy, method, args);
        }
        UnaryOperator<CameraPosition> update;
        switch (method.getName()) {
            case "newCameraPosition":
                update = c -> (CameraPosition) args[0];
                break;
            case "newLatLng":
                update = c -> new CameraPosition((LatLng) args[0], c.zoom, c.tilt, c.bearing);
                break;
            case "newLatLngZoom":
                update = c -> new CameraPosition((LatLng) args[0], (Float) args[1], c.tilt, c.bearing);
                break;
            case "newLatLngBounds":
            case "newLatLngBoundsWithSize":
                LatLngBounds bounds = (LatLngBounds) args[0];
                double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                        bounds.northeast.longitude - bounds.southwest.longitude);
                // Padding and view size are ignored: zoom is log2 of 360 over the larger span,
                // clamped to 2..21, so bounds 10 degrees wide give about 5.17.
                float zoom = (float) Math.max(2, Math.min(21, Math.log(360 / Math.max(span, 1e-6)) / Math.log(2)));
                update = c -> new CameraPosition(bounds.getCenter(), zoom, c.tilt, c.bearing);
                break;
            // Zoom steps are not clamped here, unlike a map, which keeps zoom between its minimum
            // and maximum.
            case "zoomIn":
                update = c -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing);
                break;
            case "zoomOut":
                update = c -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing);
                break;
            case "zoomTo":
                update = c -> new CameraPosition(c.target, (Float) args[0], c.tilt, c.bearing);
                break;
            case "zoomBy":
            case "zoomByWithFocus":
                update = c -> new CameraPosition(c.target, c.zoom + (Float) args[0], c.tilt, c.bearing);
                break;
            default:
                update = c -> c;
        }
        return ObjectWrapper.wrap(update);
    }

    private static Object neutral(Object proxy, Method method, Object[] args) {
        Class<?> type = method.getReturnType();
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "stand-in " + method.getDeclaringClass().getName();
            default:
        }
        if (type == boolean.class) {
            // a delegate compared with another (a marker's equals) is the same one or not
            return args != null && args.length == 1 && args[0] == proxy;
        } else if (type == int.class) {
            return 0;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == long.class) {
            return 0L;
        } else if (type == IObjectWrapper.class) {
            return ObjectWrapper.wrap(null);
        } else if (type.isInterface()) {
            return standIn(type, StandInMap::neutral);
        }
        return null;
    }

    private static <T> T standIn(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(StandInMap.class.getClassLoader(), new Class<?>[] {type}, handler));
    }
}

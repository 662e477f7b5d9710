/*
 * Shows shop locations passed in the Intent as pins on a Baidu MapView, together with a marker for
 * the user's stored location, on which the map is centred. start and createIntent pack the list as
 * a Serializable extra. onCreate starts the map manager, reads the list and the location, then
 * adds the location marker and the shop pins. Pins are tagged "shops" so a later addShopPins call
 * can remove them, and one popup view is created lazily and reused by every showPopup call.
 * Coordinates are integers in microdegrees (degrees × 1E6).
 */
package com.brasatix.v1_4;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapRegister;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.brasatix.BaseMapActivity;
import com.brasatix.BrasatixApplication;
import com.brasatix.R;
import com.brasatix.model.StoreLocation;
import com.brasatix.v1_4.input.CategoryDropdown;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 显示多家商户位置在地图
 */
public class MapForMerchantShowActivity extends BaseMapActivity {

    private ArrayList shops;

    private MapView mapView;

    GestureDetector gestureDetector;

    /**
     * Microdegrees, e.g. 39.9 degrees is stored as 39900000.
     */
    private int latitude;// 用以记录地图中心的纬度位置

    private int longitude;// 用以记录地图中心的经度位置

    private View listItemView;

    int pinHeight;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            CategoryDropdown.onBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        // The map manager is restarted and marked in use on every resume, before super.onResume.
        BMapRegister.getBMapMan().start();
        BMapRegister.getBMapMan().setUsed(true);
        super.onResume();
    }

    final boolean isPopupShowing() {
        // True only after the popup exists and is currently shown.
        return listItemView != null && listItemView.getVisibility() == View.VISIBLE;
    }

    final void showPopup(final View anchorView, String name, int latitude, int longitude,
            View.OnClickListener listener) {
        // Inflated and added to the map once, hidden; later calls reuse and reposition it.
        if (listItemView == null) {
            listItemView = getLayoutInflater().inflate(
                    R.layout.mo_merchant_map_list_item, null);
            listItemView.setVisibility(View.GONE);
            mapView.addView(listItemView);

        }

        final GeoPoint point = new GeoPoint(latitude, longitude);
        // Anchored at the point with alignment 81 (bottom-centre) and offset by minus a quarter of
        // the anchor's width and minus its full height; an anchor 40 wide and 60 tall gives
        // offsets -10 and -60, placing the popup above it.
        listItemView.setLayoutParams(new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, point, 0 - anchorView.getWidth() / 4, 0
                        - anchorView.getHeight(), 81));
        TextView label = (TextView) listItemView.findViewById(R.id.text);
        label.setText(name);
        // Replaces any previous click listener.
        listItemView.setOnClickListener(listener);
        listItemView.setVisibility(View.VISIBLE);
    }

    final void hidePopup() {
        if (listItemView != null) {
            listItemView.setVisibility(View.GONE);
        }
    }

    private void addShopPins(ArrayList shops) {
        // remove previous pins
        ArrayList prevShopPins = new ArrayList();
        // Pins are gathered first and removed afterwards because removing inside this index loop
        // would shift later children down and skip some of them.
        for (int i = 0, len = mapView.getChildCount(); i < len; i++) {
            View pin = mapView.getChildAt(i);
            // Only views tagged "shops" by createShopPin match, so the location marker and the
            // popup stay.
            if ("shops".equals(pin.getTag())) {
                prevShopPins.add(pin);
            }
        }
        for (Iterator i = prevShopPins.iterator(); i.hasNext();) {
            mapView.removeView((View) i.next());
        }

        // new pins
        for (Iterator i = shops.iterator(); i.hasNext();) {
            StoreLocation shop = (StoreLocation) i.next();
            GeoPoint coords = new GeoPoint(shop.getLatitude(), shop.getLongitude());
            ViewGroup shopPin = createShopPin(shop, coords);
            mapView.addView(shopPin);
        }
    }

    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }

    public static void start(Context context, ArrayList shops) {
        context.startActivity(createIntent(context, shops));
    }

    public static Intent createIntent(Context context, ArrayList shops) {
        Intent intent = new Intent(context, MapForMerchantShowActivity.class);
        // The list travels as a Serializable extra and is read back in onCreate with
        // getSerializableExtra, so its elements must be serializable.
        intent.putExtra("shops", shops);
        return intent;
    }

    public void addMyLocationMarker(final GeoPoint coords) {
        final View locationMarker = getLayoutInflater().inflate(
                R.layout.map_location_pin_my_loc, null);
        MapView.LayoutParams lp = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, coords, 81);
        locationMarker.setLayoutParams(lp);
        locationMarker.setOnClickListener(new MapLocateClickListener(this, coords));
        mapView.addView(locationMarker);
        // The map is centred on each marker as it is added.
        mapView.getController().setCenter(coords);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_shop_list);
        BMapRegister.getBMapMan().start();
        BMapRegister.getBMapMan().setUsed(true);
        super.initMapActivity(BMapRegister.getBMapMan());
        // Null when started without the extra; the size check below then skips the pins.
        shops = (ArrayList) this.getIntent().getSerializableExtra("shops");

        mapView = (MapView) this.findViewById(R.id.mapview);
        mapView.setEnabled(true);
        mapView.setClickable(true);
        mapView.getController().setZoom(15);

        MapSingleTapListener tapListener = new MapSingleTapListener(this);
        try {
            Location location = BrasatixApplication.getStorage().getLocation();
            // Converted to microdegrees; if reading the location throws, a toast appears and
            // latitude and longitude keep their previous values, 0 on a fresh instance, so the
            // marker is placed at GeoPoint(0, 0).
            latitude = (int) (location.getLatitude() * 1E6);
            longitude = (int) (location.getLongitude() * 1E6);
        } catch (Exception e) {
            Toast.makeText(this, "无法获取当前位置", Toast.LENGTH_LONG).show();
        }
        gestureDetector = new GestureDetector(this, tapListener);
        mapView.setOnTouchListener(new MapTouchListener(this));

        GeoPoint point = new GeoPoint(latitude, longitude);// 设置MapView的中心点
        addMyLocationMarker(point);

        // A null or empty list adds no shop pins.
        if (shops != null && shops.size() > 0) {
            addShopPins(shops);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        
    }

    private ViewGroup createShopPin(StoreLocation shop, GeoPoint coords) {
        ViewGroup shopPin = (ViewGroup) getLayoutInflater().inflate(R.layout.map_location_pin_image, null);
        // This tag is what addShopPins matches when clearing old pins.
        shopPin.setTag("shops");
        // Read right after inflation, before any layout pass, so the height here is 0.
        pinHeight = shopPin.getHeight();
        // 81：底部居中对齐
        shopPin.setLayoutParams(new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, coords, 0, 0, 81));
        shopPin.setClickable(true);
        shopPin.setOnClickListener(new MapNavigateClickListener(this, shop));

        return shopPin;
    }

    public void onBtnBackClick(View view) {
        this.finish();
    }

}

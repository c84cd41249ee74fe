/*
 * Covers the add/edit car form and its pickers against the test server. pick taps a form field,
 * opens the picker that the tap started, records every row it shows, taps one and hands the result
 * back to the form. save taps save, waits for the form to finish and returns to the list. The
 * tests check the fields sent to the server, that the list always mirrors the user's server cars,
 * that editing splits a stored plate into province, letter and digits, and that the brand and
 * province pickers store fetched data locally for later visits and index brands by initial.
 */
package com.brivofen.hs.carlot.fragment;

import static com.brivofen.hs.carlot.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.hs.carlot.Backend;
import com.brivofen.hs.carlot.MainActivity;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.MyApplication;
import com.brivofen.hs.carlot.view.SideBar;
import com.brivofen.hs.carlot.view.swipemenulistview.SwipeMenuListView;
import com.hs.data.CarBrandBean;
import com.hs.data.ProvinceBean;
import com.hs.http.Http;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class MyCarsActivityTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void addsTheCarWithThePickedProvinceLetterNumberAndBrand() {
        // login returns the user's id, and the saved car must carry it.
        int id = backend.login("13800000021");
        MyCarListActivity list = openList();
        list.findViewById(R.id.tv_car_right).performClick();
        MyCarsActivity form = Backend.next(MyCarsActivity.class);

        List<Data.Province> provinces = backend.seed("provinces");
        // The province picker must show every seeded province as abbreviation plus name in
        // parentheses, in seed order; row 1 is picked.
        List<String> shown = pick(form, R.id.tv_mycars_privence, 1);
        assertEquals(provinces.size(), shown.size());
        for (int i = 0; i < provinces.size(); i++) {
            assertEquals(provinces.get(i).pAbb + "(" + provinces.get(i).pName + ")", shown.get(i));
        }
        // The letter picker shows the resource letter array, and row 2 becomes the "C" asserted
        // below.
        assertEquals(Arrays.asList(form.getResources().getStringArray(R.array.str_array_car_letter)), pick(form, R.id.tv_mycars_num, 2));
        ((EditText) form.findViewById(R.id.et_mycars_number)).setText("12345");
        List<String> brands = pick(form, R.id.tv_mycars_brand, 6);
        // The brand picker lists the seeded brands sorted by initial and then by id, and row 6 is
        // picked.
        assertEquals(brandNames(), brands);
        assertEquals(provinces.get(1).pAbb, text(form, R.id.tv_mycars_privence));
        assertEquals("C", text(form, R.id.tv_mycars_num));
        assertEquals(brands.get(6), text(form, R.id.tv_mycars_brand));

        save(list, form);
        Data.Car car = backend.server.getCars().values().iterator().next();
        assertEquals(id, car.userId);
        // The plate is built as province abbreviation + letter + typed digits, for example the
        // abbreviation followed by "C12345".
        assertEquals(provinces.get(1).pAbb + "C12345", car.carNumber);
        assertEquals(brands.get(6), car.brandName);
        assertListIsTheServers(list, id);
    }

    @Test
    public void editingSplitsThePlateAndTheListIsTheServersAfterEachChange() {
        // Another user's car is stored first, so the list check proves filtering by user, and this
        // user's car is the second one stored, which is read back later as getCars().get(2).
        addCar(backend.login("13800000022"), "2", "粤B77777");
        int id = backend.login("13800000023");
        addCar(id, "1", "京A12345");
        MyCarListActivity list = openList();
        ListView lv = (ListView) list.findViewById(R.id.lv_car_list);
        Backend.waitUntil(() -> lv.getCount() == 1);
        assertListIsTheServers(list, id);

        // A null view is enough here because the item click handling uses only the position.
        lv.performItemClick(null, 0, 0);
        MyCarsActivity form = Backend.next(MyCarsActivity.class);
        // The stored plate "京A12345" comes back split into province "京", letter "A" and digits
        // "12345", and brand id 1 shows as 奥迪.
        assertEquals("京", text(form, R.id.tv_mycars_privence));
        assertEquals("A", text(form, R.id.tv_mycars_num));
        assertEquals("12345", text(form, R.id.et_mycars_number));
        assertEquals("奥迪", text(form, R.id.tv_mycars_brand));
        // Letter row 3 turns A into D, so saving with the new digits rewrites that same stored car
        // to 京D67890 rather than adding a new one.
        pick(form, R.id.tv_mycars_num, 3);
        ((EditText) form.findViewById(R.id.et_mycars_number)).setText("67890");
        save(list, form);
        assertEquals("京D67890", backend.server.getCars().get(2).carNumber);
        assertListIsTheServers(list, id);

        list.findViewById(R.id.tv_car_right).performClick();
        form = Backend.next(MyCarsActivity.class);
        pick(form, R.id.tv_mycars_privence, 2);
        pick(form, R.id.tv_mycars_num, 1);
        ((EditText) form.findViewById(R.id.et_mycars_number)).setText("11111");
        pick(form, R.id.tv_mycars_brand, 0);
        save(list, form);
        assertListIsTheServers(list, id);

        // deleteRow reads child views, so the list has to be laid out first.
        Backend.layout(lv);
        MyCarListActivityTest.deleteRow(list, (SwipeMenuListView) lv, 0);
        Backend.waitUntil(() -> lv.getCount() == 1);
        assertListIsTheServers(list, id);
    }

    @Test
    public void pickersKeepWhatTheyFetchedAndTheBrandIndexComesFromTheKeptBrands() throws Exception {
        List<Data.CarBrand> brands = sortedBrands();
        List<Data.Province> provinces = backend.seed("provinces");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The first visit fetches brands and provinces from the server and stores them. The second
        // visit points the app at an address where nothing answers, so both pickers can fill only
        // from what the first visit stored.
        for (int visit = 0; visit < 2; visit++) {
            if (visit == 1) {
                Backend.pointAppAt("http://127.0.0.1:9/");  // nothing answers there: the second visit must use what was kept
            }
            ListView lv = (ListView) Robolectric.buildActivity(MyCarBrandActivity.class).setup().get().findViewById(R.id.lv_brand);
            AdapterView<?> grid = (AdapterView<?>) Robolectric.buildActivity(MyCarsLicenseActivity.class,
                    new android.content.Intent().putExtra(MyCarsLicenseActivity.CODE, 0)).setup().get().findViewById(R.id.license_grid);
            // The database counts must equal the seed sizes, not just reach them, which also
            // covers the second visit storing its rows again.
            Backend.waitUntil(() -> lv.getCount() == brands.size() && grid.getCount() == provinces.size()
                    && app.dbUtils.count(CarBrandBean.class) == brands.size() && app.dbUtils.count(ProvinceBean.class) == provinces.size());
        }
        MyCarBrandActivity b = Robolectric.buildActivity(MyCarBrandActivity.class).setup().get();
        ListView lv = (ListView) b.findViewById(R.id.lv_brand);
        SideBar bar = (SideBar) b.findViewById(R.id.sidrbar_brand);
        // Laying out the whole decor view gives the sidebar the height that the touch positions
        // are computed from.
        Backend.layout(b.getWindow().getDecorView());
        List<String> index = new ArrayList<>();
        // The sidebar letters are expected to be the distinct upper-cased initials in sorted brand
        // order.
        for (Data.CarBrand brand : brands) {
            if (!index.contains(brand.brandInitial.toUpperCase())) index.add(brand.brandInitial.toUpperCase());
        }
        for (int i = 0; i < index.size(); i++) {
            // Each touch lands at the centre of letter i's slot; for example, with a height of
            // 1000 and 20 letters, i = 0 gives y = 25.
            float y = bar.getHeight() * (i + 0.5f) / index.size();
            // The first touch is a DOWN and the rest are MOVEs, as in one drag down the bar.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 5, y, 0));
            assertEquals(index.get(i), text(b, R.id.dialog_brand));
            int first = 0;
            while (!brands.get(first).brandInitial.equalsIgnoreCase(index.get(i))) first++;
            assertEquals(first, lv.getSelectedItemPosition());
        }
    }

    static void addCar(int userId, String brandId, String plate) {
        // The car is added through the app's own Http client, with Backend.call supplying the
        // listener, so the server receives the same request the app would send.
        Backend.call(l -> new Http().addMyCar(RuntimeEnvironment.getApplication(), brandId, String.valueOf(userId), plate, l));
    }

    static MyCarListActivity openList() {
        MainActivity main = Backend.myTab();
        main.findViewById(R.id.view_order_car).performClick();
        return Backend.next(MyCarListActivity.class);
    }

    /** Taps the field, waits for the picker's rows, taps row index and brings the choice back; answers the rows the picker showed. */
    static List<String> pick(Activity form, int field, int index) {
        form.findViewById(field).performClick();
        // The picker is built from the intent the field's tap started.
        Activity picker = Backend.open(Backend.started());
        // The brand picker is a list of CarBrandBean rows; the province and letter pickers share a
        // grid of plain strings.
        AdapterView<?> rows = (AdapterView<?>) picker.findViewById(picker instanceof MyCarBrandActivity ? R.id.lv_brand : R.id.license_grid);
        // Rows arrive asynchronously, so the wait lasts until the row to be tapped exists.
        Backend.waitUntil(() -> rows.getCount() > index);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItemAtPosition(i);
            shown.add(row instanceof CarBrandBean ? ((CarBrandBean) row).getBrandName() : (String) row);
        }
        rows.performItemClick(null, index, index);
        // Backend.back delivers the picker's result to the form, which then shows the chosen
        // value.
        Backend.back(form, picker);
        return shown;
    }

    static void save(MyCarListActivity list, MyCarsActivity form) {
        form.findViewById(R.id.btn_mycar_save).performClick();
        // The form finishes only after a save goes through, so the wait keeps the list check from
        // running ahead of the server.
        Backend.waitUntil(form::isFinishing);
        Backend.back(list, form);
    }

    /** The server's brands A–Z (by initial, then id). */
    List<Data.CarBrand> sortedBrands() {
        // The seed list is copied so that sorting leaves the backend's own list untouched.
        List<Data.CarBrand> brands = new ArrayList<>(backend.<List<Data.CarBrand>>seed("carBrands"));
        // Initials are compared upper-cased, so "a" and "A" group together, and ties keep
        // ascending brand id.
        brands.sort(Comparator.comparing((Data.CarBrand b) -> b.brandInitial.toUpperCase()).thenComparingInt(b -> b.brandId));
        return brands;
    }

    List<String> brandNames() {
        List<String> names = new ArrayList<>();
        for (Data.CarBrand brand : sortedBrands()) names.add(brand.brandName);
        return names;
    }

    /** The list rows (brand, plate) are the user's cars the server holds, in its order. */
    void assertListIsTheServers(MyCarListActivity list, int userId) {
        ListView lv = (ListView) list.findViewById(R.id.lv_car_list);
        Backend.layout(lv);
        List<String> held = new ArrayList<>(), shown = new ArrayList<>();
        for (Data.Car car : backend.server.getCars().values()) {
            // Only this user's cars count, taken in the server map's iteration order.
            if (car.userId == userId) held.add(car.brandName + " " + car.carNumber);
        }
        for (int i = 0; i < lv.getChildCount(); i++) {
            shown.add(((TextView) lv.getChildAt(i).findViewById(R.id.item_mycar_name)).getText() + " "
                    + ((TextView) lv.getChildAt(i).findViewById(R.id.item_mycar_number)).getText());
        }
        // Without this guard, an empty list compared with an empty server would pass.
        assertTrue(!held.isEmpty());
        assertEquals(held, shown);
    }
}

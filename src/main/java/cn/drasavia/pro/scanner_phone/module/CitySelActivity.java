/*
 * Region picker built from three linked NumberPickers. initData loads the province, city and area
 * tree from assets once. initUi fills each picker from the one above it, so the city list follows
 * the chosen province and the area list follows the chosen city. Confirming converts the three
 * chosen JSON objects to Province, City and Area beans, puts them in the result intent and
 * finishes.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.Intent;
import android.os.Bundle;
import android.widget.NumberPicker;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kankan.wheel.widget.adapters.Area;
import kankan.wheel.widget.adapters.City;
import kankan.wheel.widget.adapters.Province;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区选择，地区数据随应用打包在 assets/regions.json，选中后以 province、city、area 返回
 */
public class CitySelActivity extends BaseActivity {
    private NumberPicker npProvince;
    private NumberPicker npCity;
    private NumberPicker npArea;
    /**
     * [{id,name,cities:[{id,name,areas:[{id,name}]}]}]
     */
    private JSONArray provinces;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_city_sel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        commonTitle.setText("选择地区");
        initData();
        initUi();
    }

    private void initData() {
        // try-with-resources closes the asset stream; on a read or parse error the exception is
        // logged and provinces stays null.
        try (InputStream is = getAssets().open("regions.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads 4096-byte chunks until read returns -1, then decodes all collected bytes as
            // UTF-8 at once, so multi-byte characters split across chunks still decode correctly.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            provinces = new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            LogUtil.e(e);
        }
    }

    private void initUi() {
        npProvince = findViewById(R.id.np_province);
        npCity = findViewById(R.id.np_city);
        npArea = findViewById(R.id.np_area);
        // 切换省份刷新城市和地区，切换城市刷新地区
        npProvince.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // Cities are reset first because getAreas reads npCity's value, which setPickerData
            // has just set to 0, so a new province shows the areas of its first city.
            setPickerData(npCity, getCities());
            setPickerData(npArea, getAreas());
        });
        npCity.setOnValueChangedListener((picker, oldVal, newVal) -> setPickerData(npArea, getAreas()));
        // Order matters here, because each call reads the value of the picker filled before it.
        setPickerData(npProvince, provinces);
        setPickerData(npCity, getCities());
        setPickerData(npArea, getAreas());

        findViewById(R.id.bt_define).setOnClickListener(view -> defineEvent());
    }

    private JSONArray getCities() {
        // The picker's value is used directly as the index into the JSON array, since
        // setPickerData sets the range to 0 through length minus 1.
        return provinces.optJSONObject(npProvince.getValue()).optJSONArray("cities");
    }

    private JSONArray getAreas() {
        return getCities().optJSONObject(npCity.getValue()).optJSONArray("areas");
    }

    private void setPickerData(NumberPicker picker, JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            names[i] = array.optJSONObject(i).optString("name");
        }
        // 先清空显示值，否则新的最大值超出旧数组时会越界
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Example: three names give a range of 0 to 2, and the picker returns to index 0.
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
    }

    private void defineEvent() {
        JSONObject province = provinces.optJSONObject(npProvince.getValue());
        JSONObject city = getCities().optJSONObject(npCity.getValue());
        JSONObject area = getAreas().optJSONObject(npArea.getValue());
        Intent intent = new Intent();
        intent.putExtra("province", (Province) JsonUtil.parseJsonToBean(province.toString(), Province.class));
        intent.putExtra("city", (City) JsonUtil.parseJsonToBean(city.toString(), City.class));
        intent.putExtra("area", (Area) JsonUtil.parseJsonToBean(area.toString(), Area.class));
        setResult(RESULT_OK, intent);
        finish();
    }
}

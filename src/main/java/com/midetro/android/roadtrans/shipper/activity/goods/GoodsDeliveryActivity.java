/*
 * Runs the shipper's form for publishing a goods order and sends it as a ShipOrder. onCreate calls
 * bindViews to fill the FormViews holder, then initViews to build adapters and listeners, then
 * loadAllData to fill the option lists and defaults; the load callbacks notify adapters, so that
 * order is required. The pallet-type and yard spinners switch the form between container mode and
 * bulk mode. Sub-screens for container owner, entrust and container info report back through
 * onActivityResult and the two shared caches. Publish validates the form, rebuilds the request
 * field, hands it to AddPalletTask with the cached lists, then opens MyGoodsActivity on success.
 */
package com.midetro.android.roadtrans.shipper.activity.goods;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.midetro.android.library.common.CitySelector;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.picker.Picker.OnPickedListener;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.DateUtil;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.library.view.datetime.DateTimePickerDialog;
import com.midetro.android.library.view.datetime.mode.PickerMode;
import com.midetro.android.library.view.sortlistview.SortModel;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.common.FilterPopup;
import com.midetro.android.roadtrans.shipper.common.LoadedListCache;
import com.midetro.android.roadtrans.shipper.common.LoadedOptionCache;
import com.midetro.android.roadtrans.shipper.deal.BaseCode;
import com.midetro.android.roadtrans.shipper.deal.CargoDeclaration;
import com.midetro.android.roadtrans.shipper.deal.ContainerSpec;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.request.api.GetCargoCodeRequest;
import com.midetro.android.roadtrans.shipper.request.api.GetCodeJjgzRequest;
import com.midetro.android.roadtrans.shipper.request.api.SelectBaseCodeInfoRequest;
import com.midetro.android.roadtrans.shipper.request.api.SfrListRequest;
import com.midetro.android.roadtrans.shipper.pallet.AddPalletTask;
import com.midetro.android.roadtrans.shipper.pallet.GetJymidTask;
import com.midetro.android.roadtrans.shipper.pallet.GetVehicleTeamTask;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GoodsDeliveryActivity extends AppCompatActivity {

  /**
   * Holds every view reference used by this screen; all fields stay null until bindViews runs, so
   * nothing may touch it earlier in onCreate.
   */
  private FormViews formViews = new FormViews();

  /**
   * Backing list of the goods-name autocomplete; starts empty and is appended to by the
   * loadGoodsNames callback, which then notifies goodsNameAdapter.
   */
  List<String> goodsNames = new ArrayList<>();
  ArrayAdapter<String> goodsNameAdapter;

  /**
   * Backing list of the pallet-type spinner, filled from BaseCodeLoader; position 0 counts as
   * "nothing chosen" in validateForm.
   */
  List<SelectItem> palletTypes = new ArrayList<>();
  ArrayAdapter<SelectItem> palletAdapter;

  /**
   * Backing list of the yard spinner; the yard listener indexes it by spinner position, so it must
   * stay the same list the adapter was built on.
   */
  List<BaseCode> zyPlaces = new ArrayList<>();
  ArrayAdapter<BaseCode> zyPlaceAdapter;

  List<SelectItem> goodsUnits = new ArrayList<>();
  ArrayAdapter<SelectItem> goodsUnitAdapter;

  List<SelectItem> vehicleTypes = new ArrayList<>();
  ArrayAdapter<SelectItem> vehicleTypeAdapter;

  List<SelectItem> vehicleLengths = new ArrayList<>();
  ArrayAdapter<SelectItem> vehicleLengthAdapter;

  List<SelectItem> biddingRules = new ArrayList<>();
  ArrayAdapter<SelectItem> biddingRuleAdapter;

  List<SelectItem> convoys = new ArrayList<>();
  ArrayAdapter<SelectItem> convoyAdapter;

  /**
   * Receivers, shippers and payers are filled from one SfrListRequest result, so all three
   * spinners offer the same entries, and position 0 means "not set" for each.
   */
  List<SelectItem> receivers = new ArrayList<>();
  ArrayAdapter<SelectItem> receiverAdapter;

  List<SelectItem> shippers = new ArrayList<>();
  ArrayAdapter<SelectItem> shipperAdapter;

  List<SelectItem> payers = new ArrayList<>();
  ArrayAdapter<SelectItem> payerAdapter;


  //保存起点和终点城市选择框，和下拉选择构件
  public CitySelector startAreaSelector = null;
  public CitySelector endAreaSelector = null;
  /**
   * One popup is shared by both city selectors; each selector's pick listener dismisses it after
   * writing its text.
   */
  public FilterPopup areaPicker = null;

  //保存请求数据对象
  ShipOrder request = new ShipOrder();
  /**
   * 箱主码
   */
  String ctnOwnerCode = null;

  /**
   * 校验码
   */
  String checkCode = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate must run before setContentView and any findViewById call in bindViews.
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_goods_deliver);
    // bindViews must come first because initViews and loadAllData read formViews, and initViews
    // must precede loadAllData because the load methods call notifyDataSetChanged on adapters that
    // initViews creates.
    bindViews();
    initViews();
    loadAllData();

    formViews.publishButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The button is disabled for the whole submit; it is re-enabled only on a failed
        // validation or a failed task, while success closes the screen, so a second tap cannot
        // send the order twice.
        formViews.publishButton.setEnabled(false);
        if (validateForm()) {
          // The task gets the request plus two detail lists; its boolean callback decides between
          // the success dialog and a failure toast.
          AddPalletTask task = new AddPalletTask();
          task.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean isSuccess, String responseJson) {
              if (isSuccess) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GoodsDeliveryActivity.this);
                // The dialog cannot be cancelled, so the only way out is its button; the message
                // is built from the request field that buildPalletReleaseRequest replaced just
                // before the task ran.
                builder.setCancelable(false).
                    setMessage(buildSuccessMessage(request)).
                    setPositiveButton(R.string.prompt_know_message, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface arg0, int arg1) {
                        // Leaving for MyGoodsActivity and finishing means onDestroy will clear
                        // both caches after a successful publish.
                        Intent intent = new Intent(GoodsDeliveryActivity.this, MyGoodsActivity.class);
                        startActivity(intent);
                        finish();
                      }
                    }).show();
              } else {
                // Failure keeps all entered data and lets the user retry.
                formViews.publishButton.setEnabled(true);
                Toast.makeText(GoodsDeliveryActivity.this, R.string.prompt_add_failed , Toast.LENGTH_SHORT).show();
              }
            }
          }, true);
          // Each detail list is sent only while its section is visible; a hidden section sends an
          // empty list even if the cache still holds entries from an earlier choice.
          task.execute(
      /*请求对象*/buildPalletReleaseRequest(),
              /*坯子明细列表*/formViews.entrustContainer.getVisibility() == View.VISIBLE ? LoadedOptionCache.getItems() : new ArrayList<CargoDeclaration>(),
               /*坯子箱单列表*/formViews.containerInfoContainer.getVisibility() == View.VISIBLE ? LoadedListCache.getItems() : new ArrayList<ContainerSpec>());

        } else {
          // Validation already focused the bad field and showed a toast, so only the button needs
          // restoring.
          formViews.publishButton.setEnabled(true);
        }
      }
    });
  }

  /**
   * 为发货时间、送达时间和截止时间绑定日期选择器。
   */
  private void bindDateTimePickers() {
    // All three time fields share one pattern, yyyy-MM-dd HH:mm, for both reading the current text
    // and writing the picked date, so the next open parses back what was written.
    formViews.startTimeText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Date theDate = null;
        // Empty text gives a null starting date; SimpleDateFormat.parse with a ParsePosition
        // returns null instead of throwing when the text does not match the pattern.
        if (!formViews.startTimeText.getText().toString().equals("")) {
          SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
          ParsePosition pos = new ParsePosition(0);
          theDate = formatter.parse(formViews.startTimeText.getText().toString(), pos);
        }

        DateTimePickerDialog dialog = new DateTimePickerDialog(
            GoodsDeliveryActivity.this, PickerMode.ALL, false, "");
        dialog.setDate(theDate);
        //选择日期后写入文本框。
        dialog.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
          @Override
          public void onDateSelected(Date selectedDate) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The picked date is written as text only; the request later reads this text unchanged
            // in setFhTime.
            formViews.startTimeText.setText(formatter.format(selectedDate));
          }
        });
        dialog.show();
      }
    });

    // Same flow as the start time, feeding setDueTime when the request is built.
    formViews.endTimeText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Date theDate = null;
        if (!formViews.endTimeText.getText().toString().equals("")) {
          SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
          ParsePosition pos = new ParsePosition(0);
          theDate = formatter.parse(formViews.endTimeText.getText().toString(), pos);
        }

        DateTimePickerDialog dialog = new DateTimePickerDialog(
            GoodsDeliveryActivity.this, PickerMode.ALL, false, "");
        dialog.setDate(theDate);
        //选择日期后写入文本框。
        dialog.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
          @Override
          public void onDateSelected(Date selectedDate) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            formViews.endTimeText.setText(formatter.format(selectedDate));
          }
        });
        dialog.show();
      }
    });


    // The expiry field is pre-filled by fillDefaultValues, so its first open starts from that
    // default rather than from null.
    formViews.expiryDateText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Date theDate = null;
        if (!formViews.expiryDateText.getText().toString().equals("")) {
          SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
          ParsePosition pos = new ParsePosition(0);
          theDate = formatter.parse(formViews.expiryDateText.getText().toString(), pos);
        }

        DateTimePickerDialog dialog = new DateTimePickerDialog(
            GoodsDeliveryActivity.this, PickerMode.ALL, false, "");
        dialog.setDate(theDate);
        //选择日期后写入文本框。
        dialog.setOnDateSelectedListener(new DateTimePickerDialog.OnDateSelectedListener() {
          @Override
          public void onDateSelected(Date selectedDate) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            formViews.expiryDateText.setText(formatter.format(selectedDate));
          }
        });
        dialog.show();
      }
    });
  }

  /**
   * Builds the bidding-rule spinner over biddingRules; the closed view uses spinner_checked_text
   * while the drop-down rows are built by hand below.
   */
  private void setupBiddingRuleSpinner() {
    biddingRuleAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, biddingRules) {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each row
        // reflects the current selection when drawn.
        View view = View.inflate(this.getContext(), R.layout.spinner_item_layout, null);
        TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
        ImageView icon = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
        label.setText(biddingRules.get(position).getText());
        // The row at the spinner's current position gets a light grey background and the checked
        // icon; every other row gets white and the unchecked icon.
        if (formViews.biddingRulesSpinner.getSelectedItemPosition() == position) {
          view.setBackgroundColor(getResources().getColor(R.color.light_grey));
          icon.setImageResource(R.drawable.check_selected);
        } else {
          view.setBackgroundColor(getResources().getColor(R.color.white));
          icon.setImageResource(R.drawable.check_unselect);
        }
        return view;
      }
    };
    biddingRuleAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
    formViews.biddingRulesSpinner.setAdapter(biddingRuleAdapter);
    // Selecting position 0 on a still empty list; the rules arrive later through loadBiddingRules.
    formViews.biddingRulesSpinner.setSelection(0);
  }

  /**
   * Same drop-down pattern as the bidding spinner, over receivers; position 0 is read as "no
   * receiver" when the request is built.
   */
  private void setupReceiverSpinner() {
    receiverAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, receivers) {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(this.getContext(), R.layout.spinner_item_layout, null);
        TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
        ImageView icon = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
        label.setText(receivers.get(position).getText());
        if (formViews.receiverSpinner.getSelectedItemPosition() == position) {
          view.setBackgroundColor(getResources().getColor(R.color.light_grey));
          icon.setImageResource(R.drawable.check_selected);
        } else {
          view.setBackgroundColor(getResources().getColor(R.color.white));
          icon.setImageResource(R.drawable.check_unselect);
        }
        return view;
      }
    };
    receiverAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
    formViews.receiverSpinner.setAdapter(receiverAdapter);
    formViews.receiverSpinner.setSelection(0);
  }

  /**
   * Same drop-down pattern over shippers; position 0 means no consignor is sent.
   */
  private void setupShipperSpinner() {
    shipperAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, shippers) {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(this.getContext(), R.layout.spinner_item_layout, null);
        TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
        ImageView icon = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
        label.setText(shippers.get(position).getText());
        if (formViews.shipperSpinner.getSelectedItemPosition() == position) {
          view.setBackgroundColor(getResources().getColor(R.color.light_grey));
          icon.setImageResource(R.drawable.check_selected);
        } else {
          view.setBackgroundColor(getResources().getColor(R.color.white));
          icon.setImageResource(R.drawable.check_unselect);
        }
        return view;
      }
    };
    shipperAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
    formViews.shipperSpinner.setAdapter(shipperAdapter);
    formViews.shipperSpinner.setSelection(0);
  }

  /**
   * Same drop-down pattern over payers; the payer is only read while the payer row is visible,
   * which the pallet listener limits to bulk mode.
   */
  private void setupPayerSpinner() {
    payerAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, payers) {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(this.getContext(), R.layout.spinner_item_layout, null);
        TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
        ImageView icon = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
        label.setText(payers.get(position).getText());
        if (formViews.payerSpinner.getSelectedItemPosition() == position) {
          view.setBackgroundColor(getResources().getColor(R.color.light_grey));
          icon.setImageResource(R.drawable.check_selected);
        } else {
          view.setBackgroundColor(getResources().getColor(R.color.white));
          icon.setImageResource(R.drawable.check_unselect);
        }
        return view;
      }
    };
    payerAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
    formViews.payerSpinner.setAdapter(payerAdapter);
    formViews.payerSpinner.setSelection(0);
  }

  /**
   * 加载各种选项数据
   */
  private void loadAllData() {
    // The BaseCodeLoader lists (pallet types, units, truck types, lengths) are filled at once,
    // while the rest arrive through request callbacks after this method returns.
    this.loadPalletTypes();
    this.loadZyPlaces();
    this.loadGoodsNames();
    this.loadConvoys();
    this.loadGoodsUnits();
    this.loadTruckTypes();
    this.loadVehicleLengths();
    this.loadBiddingRules();
    this.loadShipperReceiverPayers();

    // Selection listeners are attached after the pallet and yard lists exist, so the first
    // callback sees a filled pallet list.
    this.setupPalletSelectionListener();
    this.setupZyPlaceSelectionListener();

    // The check code request runs in the background; until its callback fires checkCode stays
    // null.
    loadCheckCode();
    // Defaults are filled last, after the pallet list is loaded, so the container entry can be
    // found by its text.
    fillDefaultValues();
  }

  /**
   * 为文本框填充缺省值
   */
  private void fillDefaultValues() {
    // Contact name and phone default to the logged-in user's values from AppInfo; the user may
    // overwrite them, and validateForm rejects them only if left empty.
    formViews.linkerText.setText(AppInfo.getRealName());
    formViews.linknoText.setText(AppInfo.getTel());

    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    // The default expiry is 30 days after the current moment; Calendar.add carries past month and
    // year ends, so a date late in a month rolls into the next one.
    calendar.add(Calendar.DAY_OF_MONTH, 30);
    formViews.expiryDateText.setText(formatter.format(calendar.getTime()));

    // Picks the pallet type whose text equals the container name; this drives the pallet listener
    // into container mode and, where the spinner is disabled, fixes that choice.
    ToastUtil.selectItemByText(formViews.palletSpinner, getString(R.string.name_container_text));
  }

  /**
   * 加载校验码
   */
  private void loadCheckCode() {
    // Fetches the check code that later goes into setPallentChkcode and into the success message.
    GetJymidTask jymidTask = new GetJymidTask();
    jymidTask.setCallback(new ResultCallback<String>() {
      @Override
      public void onResult(boolean isSuccess, String result) {
        // The raw code is kept in the field while the view shows a mask; the directional toggle
        // later shows the real value when turned off.
        checkCode = result;
        formViews.checkCodeText.setText("******");
      }
    });
    jymidTask.execute();
  }

  /**
   * 当坯货类型等于集装箱时，显示作业场站和集装箱信息等
   */
  private void setupPalletSelectionListener() {
    // Switches the form between container mode and bulk mode. Container mode shows the yard,
    // container info and, depending on the city-port code, either the entrust section or the
    // bill-of-lading row. Bulk mode hides all of those and shows the bulk goods and payer rows.
    formViews.palletSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // With no selection, only the yard row is hidden; the other sections keep whatever state
        // they had.
        if (formViews.palletSpinner.getSelectedItem() == null) {
          formViews.zyPlaceContainer.setVisibility(View.GONE);
          return;
        }
        // Container mode is detected by comparing the item's display text with the container
        // resource string, so a changed label in the code list would switch this off.
        if (formViews.palletSpinner.getSelectedItem().toString().equals(getString(R.string.name_container_text))) {
          //当前坯类选择的是集装箱
          formViews.zyPlaceContainer.setVisibility(View.VISIBLE);
          formViews.containerInfoContainer.setVisibility(View.VISIBLE);
          formViews.bulkGroceryLayout.setVisibility(View.GONE);
          formViews.payerLayout.setVisibility(View.GONE);//隐藏付款人

          // Only city-port code 320703 gets the fixed start city and the entrust section. Every
          // other code gets the bill-of-lading row instead.
          if (AppInfo.getCityPortCode().equals("320703")) {
            // The start city is overwritten with a fixed text here; a later yard change replaces
            // it with that yard's city.
            formViews.startCityText.setText("江苏省-连云港市-连云区");
            // The entrust section appears only when a yard is chosen and it is not the "other"
            // yard, matching the rule in the yard listener.
            if (formViews.zyPlaceSpinner.getSelectedItem() != null
                && !getString(R.string.name_other_text).equals(formViews.zyPlaceSpinner.getSelectedItem().toString())) {
              //作业场站不是“其他”时显示委托信息
              formViews.entrustContainer.setVisibility(View.VISIBLE);
            } else {
              formViews.entrustContainer.setVisibility(View.GONE);
            }
          } else {
            formViews.blNoContainer.setVisibility(View.VISIBLE);
          }
        } else {
          // Bulk mode hides every container-only section, so buildPalletReleaseRequest skips bill
          // number, container owner and yard, and sends empty detail lists.
          formViews.zyPlaceContainer.setVisibility(View.GONE);
          formViews.entrustContainer.setVisibility(View.GONE);
          formViews.blNoContainer.setVisibility(View.GONE);
          formViews.containerInfoContainer.setVisibility(View.GONE);
          formViews.bulkGroceryLayout.setVisibility(View.VISIBLE);
          formViews.payerLayout.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  /**
   * 作业场站如果改变，则清空委托信息并刷新装货地。
   */
  private void setupZyPlaceSelectionListener() {
    // The listener keeps its own memory of the last yard text to tell a real change from a repeat
    // callback for the same item.
    formViews.zyPlaceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Starts null, so the first selection always counts as a change and clears the entrust
      // cache.
      String lastSelected = null;

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (formViews.zyPlaceSpinner.getSelectedItem() == null) {
          formViews.entrustContainer.setVisibility(View.GONE);
          formViews.blNoContainer.setVisibility(View.GONE);
          return;
        }
        String currSelected = formViews.zyPlaceSpinner.getSelectedItem().toString();
        // A different yard makes the entrust details loaded for the old yard invalid, so the
        // shared cache and the entrust number text are both cleared.
        if (!currSelected.equals(lastSelected)) {
          //如果作业场站变化了，则清空已加载的委托信息
          LoadedOptionCache.clear();
          formViews.entrustNoText.setText(null);
          lastSelected = currSelected;
        }

        // The "other" yard is matched by display text and hides both entrust and bill-number rows.
        if (currSelected.equals(getString(R.string.name_other_text))) {
          //作业场站为“其他”，隐藏委托信息和提单号
          formViews.entrustContainer.setVisibility(View.GONE);
          formViews.blNoContainer.setVisibility(View.GONE);
        } else {
          // The same city-port code rule as the pallet listener decides between the entrust section
          // and the bill-of-lading row.
          if (AppInfo.getCityPortCode().equals("320703")) {
            //显示委托信息，隐藏提单号
            formViews.entrustContainer.setVisibility(View.VISIBLE);
            formViews.blNoContainer.setVisibility(View.GONE);
          } else {
            formViews.entrustContainer.setVisibility(View.GONE);
            formViews.blNoContainer.setVisibility(View.VISIBLE);
          }

          // Takes the city of the BaseCode at the selected position; this relies on zyPlaces being
          // the adapter's own list so positions line up.
          formViews.startCityText.setText(zyPlaces.get(formViews.zyPlaceSpinner.getSelectedItemPosition()).getCity());
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  /**
   * 加载坯类（如集装箱）
   */
  private void loadPalletTypes() {
    // Read synchronously from BaseCodeLoader; a null result leaves the list empty and the adapter
    // is not notified.
    List<SelectItem> options = BaseCodeLoader.getItems("PALLET_TYPE");
    if (options != null) {
      palletTypes.addAll(options);
      palletAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 加载港口场站
   */
  private void loadZyPlaces() {
    // The result list is appended, not replacing earlier entries, so a second call would duplicate
    // yards.
    SelectBaseCodeInfoRequest zyPlaceRequest = new SelectBaseCodeInfoRequest();
    zyPlaceRequest.setCallback(new ResultCallback<List<BaseCode>>() {
      @Override
      public void onResult(boolean isSuccess, List<BaseCode> result) {
        if (isSuccess && result != null) {
          zyPlaces.addAll(result);
          zyPlaceAdapter.notifyDataSetChanged();
        }
      }
    });
    // Requests the code group KADC for the current city-port code, so the yard list depends on the
    // logged-in port.
    zyPlaceRequest.execute("KADC", AppInfo.getCityPortCode());
  }

  /**
   * 加载货物名称
   */
  private void loadGoodsNames() {
    // Names arrive through the callback; on failure or a null result the autocomplete simply
    // offers nothing.
    GetCargoCodeRequest cargoNameRequest = new GetCargoCodeRequest();
    cargoNameRequest.setCallback(new ResultCallback<List<String>>() {
      @Override
      public void onResult(boolean isSuccess, List<String> result) {
        if (isSuccess && result != null) {
          goodsNames.addAll(result);
          goodsNameAdapter.notifyDataSetChanged();
        }
      }
    });
    cargoNameRequest.execute();
  }

  /**
   * 加载车队信息
   */
  private void loadConvoys() {
    // Convoy entries fill the carrier spinner; position 0 there means a public order rather than a
    // chosen carrier.
    GetVehicleTeamTask cargoNameRequest = new GetVehicleTeamTask();
    cargoNameRequest.setCallback(new ResultCallback<List<SelectItem>>() {
      @Override
      public void onResult(boolean isSuccess, List<SelectItem> result) {
        if (isSuccess && result != null) {
          convoys.addAll(result);
          convoyAdapter.notifyDataSetChanged();
        }
      }
    });

    cargoNameRequest.execute();
  }

  /**
   * 加载货物单位，如吨、立方米等
   */
  private void loadGoodsUnits() {
    // Units are read synchronously; a null result leaves the unit spinner empty, and the request
    // then skips setCargoUnit.
    List<SelectItem> units = BaseCodeLoader.getItems("CARGO_UNIT");
    if (units != null) {
      goodsUnits.addAll(units);
      goodsUnitAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 加载车型，如平板挂车等
   */
  private void loadTruckTypes() {
    // Truck types are read synchronously; an empty list leaves the spinner without selection,
    // which validateForm rejects in bulk mode.
    List<SelectItem> units = BaseCodeLoader.getItems("TRUCK_TYPE");
    if (units != null) {
      vehicleTypes.addAll(units);
      vehicleTypeAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 加载车长，如9.6米等
   */
  private void loadVehicleLengths() {
    // Truck lengths are read synchronously; the request only sets a length when the spinner has a
    // selection.
    List<SelectItem> lengths = BaseCodeLoader.getItems("TRUCK_LENGTH");
    if (lengths != null) {
      vehicleLengths.addAll(lengths);
      vehicleLengthAdapter.notifyDataSetChanged();
    }

  }

  /**
   * 加载指定抢单中的竞价规则
   */
  private void loadBiddingRules() {
    // Rules fill the bidding spinner; entry 0 there is treated as "no rule" when gzId is set.
    GetCodeJjgzRequest biddingRuleRequest = new GetCodeJjgzRequest();
    biddingRuleRequest.setCallback(new ResultCallback<List<SelectItem>>() {
      @Override
      public void onResult(boolean isSuccess, List<SelectItem> result) {
        if (isSuccess && result != null) {
          biddingRules.addAll(result);
          biddingRuleAdapter.notifyDataSetChanged();
        }
      }
    });

    biddingRuleRequest.execute();
  }

  /**
   * 加载货主和收货人，以及付款人
   */
  private void loadShipperReceiverPayers() {
    // One call serves three spinners, each list getting the same entries in the same order.
    SfrListRequest sfrConsigneeListRequest = new SfrListRequest();
    sfrConsigneeListRequest.setCallback(new ResultCallback<List<SelectItem>>() {
      @Override
      public void onResult(boolean isSuccess, List<SelectItem> result) {
        if (isSuccess && result != null) {
          receivers.addAll(result);
          receiverAdapter.notifyDataSetChanged();

          shippers.addAll(result);
          shipperAdapter.notifyDataSetChanged();

          payers.addAll(result);
          payerAdapter.notifyDataSetChanged();
        }
      }
    });

    sfrConsigneeListRequest.execute();
  }

  /**
   * 刷新坯子明细信息
   */
  private void refreshEntrustInfo() {
    // Joins the entrust numbers with "/" and appends each new remark to the cargo description with
    // ";". Example: description "A", details W1/R1 and W2/A give cargo text "A;" then "A;R1;",
    // entrust "W1/W2/" trimmed to "W1/W2", description "A;R1".
    List<CargoDeclaration> loadedDetails = LoadedOptionCache.getItems();
    if (loadedDetails.size() > 0) {
      StringBuilder entrustText = new StringBuilder();
      String cargoText = formViews.cargoDescribeEdit.getText().toString();
      if (!cargoText.isEmpty()) cargoText += ";";
      for (CargoDeclaration detail : loadedDetails) {
        entrustText.append(detail.getWtNo()).append('/');
        // The check is a substring match, so a remark that appears anywhere inside the current
        // text, even inside a longer word, is not appended again.
        if (!cargoText.contains(detail.getRemark()))
          cargoText += detail.getRemark() + ";";
      }
      // Removes the trailing "/"; the size check above guarantees at least one character to
      // delete.
      entrustText.deleteCharAt(entrustText.length()-1);
      formViews.entrustNoText.setText(entrustText.toString());
      if (!cargoText.isEmpty())
        formViews.cargoDescribeEdit.setText(cargoText.substring(0, cargoText.length()-1));
      // Entrust loading may also change container entries, so the container text is rebuilt as
      // well.
      refreshContainerInfo();
    } else {
      // An empty cache clears the entrust number text but leaves the cargo description as typed.
      formViews.entrustNoText.setText(null);
    }
  }


  /**
   *refresh container information
   */
  private void refreshContainerInfo() {
    // Formats each container as type*count joined by ";". Example: 20GP with 2 and 40HQ with 1
    // give "20GP*2;40HQ*1;", trimmed to "20GP*2;40HQ*1"; this text is what validateForm checks for
    // emptiness.
    List<ContainerSpec> loadedDetails = LoadedListCache.getItems();
    if (loadedDetails.size() > 0) {
      StringBuilder ctnInfoText = new StringBuilder();
      for (ContainerSpec detail : loadedDetails) {
        ctnInfoText.append(detail.getCtnType()).append('*').append(detail.getCtnNum()).append(';');
      }
      // Drops the trailing ";"; reached only when the list has at least one entry.
      ctnInfoText.deleteCharAt(ctnInfoText.length()-1);
      formViews.ctnInfoText.setText(ctnInfoText.toString());
    } else {
      formViews.ctnInfoText.setText(null);
    }
  }

  /**
   * 组建发布货源的请求对象
   * @return ShipOrder
   */
  private ShipOrder buildPalletReleaseRequest() {
    // Replaces the field rather than editing it, so values from an earlier failed attempt never
    // leak into this one, and buildSuccessMessage reads this new object.
    request = new ShipOrder();
    // The entrust flag follows the section's visibility, not whether any entrust was actually
    // loaded.
    request.setMarkSource(formViews.entrustContainer.getVisibility()==View.VISIBLE?"1":"0");//标识是否来自委托，1-是，0-否。
    // The cast and getValue require a selected pallet type, which validateForm has already
    // checked.
    SelectItem palletTypeItem = (SelectItem) formViews.palletSpinner.getSelectedItem();//当前选择的坯类对象
    request.setCodePalletType(palletTypeItem.getValue());//坯类
    request.setCargoMark(formViews.goodsNameInput.getText().toString());//货物名称/标记
    // Turns the checked radio button's text into a code through the handle_type lookup, so the
    // button labels must match the code list texts.
    request.setJsFlag(BaseCodeLoader.findValueByKey("handle_type",getHandleTypeText(formViews.handleTypeGroup)));//装卸方式
    // The bill number is sent only when its row is visible; otherwise setBlNo is never called.
    if (formViews.blNoContainer.getVisibility() == View.VISIBLE)
      request.setBlNo(formViews.blNoEdit.getText().toString());//如果显示提单号，则表示提单号有效
    if (formViews.containerInfoContainer.getVisibility()  == View.VISIBLE) {
      // ctnOwnerCode is set only by handleCtnOwnerResult, so it stays null until an owner is
      // picked.
      request.setCodeCtnCorp(ctnOwnerCode);//箱主码
    }
    request.setCodeStartCity(formViews.startCityText.getText().toString());//装货起始地
    request.setStartAddress(formViews.startAddressEdit.getText().toString());//装货详址
    request.setCodeEndCity(formViews.endCityText.getText().toString());//卸货目的地
    request.setEndAddress(formViews.endAddressEdit.getText().toString());//卸货详址
    request.setLinker(formViews.linkerText.getText().toString());//联系人
    request.setLinkNo(formViews.linknoText.getText().toString());//联系人电话
    // Weight is parsed from free text through ToastUtil.parseFloat and is not checked by
    // validateForm.
    request.setWeight(ToastUtil.parseFloat(formViews.weightEdit.getText().toString()));//货物重量
    // Quantity, unit, vehicle type and length are sent only in bulk mode; each spinner is read
    // only when it has a selection.
    if (formViews.bulkGroceryLayout.getVisibility() == View.VISIBLE) {
      request.setAmount(ToastUtil.parseInt(formViews.goodsNumEdit.getText().toString()));//数量
      if (formViews.goodsNumUnitSpinner.getSelectedItem() != null)
        request.setCargoUnit(((SelectItem) formViews.goodsNumUnitSpinner.getSelectedItem()).getValue());//单位代码
      if (formViews.vehicleTypeSpinner.getSelectedItem() != null)
        request.setCodeVehicleType(((SelectItem) formViews.vehicleTypeSpinner.getSelectedItem()).getValue());//车型
      if (formViews.vehicleLengthSpinner.getSelectedItem() != null)
        request.setTruckLength(((SelectItem)formViews.vehicleLengthSpinner.getSelectedItem()).getValue());//车长
    }
    // In container mode this text may include remarks merged in by refreshEntrustInfo.
    request.setCargoDescribe(formViews.cargoDescribeEdit.getText().toString());//货物描述/箱型数量
    request.setRemark(formViews.remarkEdit.getText().toString());//备注

    // Position 0 of each party spinner means no party, so the code is sent only for later
    // positions.
    if (formViews.receiverSpinner.getSelectedItem() != null
        && formViews.receiverSpinner.getSelectedItemPosition() != 0)
      request.setCodeConsignee(((SelectItem) formViews.receiverSpinner.getSelectedItem()).getValue());//收货人
    if (formViews.shipperSpinner.getSelectedItem() != null
        && formViews.shipperSpinner.getSelectedItemPosition() != 0)
      request.setCodeConsignor(((SelectItem) formViews.shipperSpinner.getSelectedItem()).getValue());//货主
    // The payer is considered only while its row is visible, which is bulk mode.
    if (formViews.payerLayout.getVisibility() == View.VISIBLE) {
      if (formViews.payerSpinner.getSelectedItem() != null
          && formViews.payerSpinner.getSelectedItemPosition() != 0)
        request.setPayer(((SelectItem) formViews.payerSpinner.getSelectedItem()).getValue());//付款人
    }

    request.setFhTime(formViews.startTimeText.getText().toString());//计划发货时间
    request.setDueTime(formViews.endTimeText.getText().toString());//期望送达时间
    request.setYxq(formViews.expiryDateText.getText().toString());//发货截止时间
    // Freight is parsed like weight, through ToastUtil.parseFloat.
    request.setIntentPrice(ToastUtil.parseFloat(formViews.freightEdit.getText().toString()));//期望运费
    request.setMarkDangerous(formViews.dangerousCargoCheck.isChecked() ? "1":"0");//是否是危险品，1-是，0-不是。
    // May be null if the check code request has not answered yet.
    request.setPallentChkcode(checkCode);//校验码
    // Mark appoint takes three values: "0" when the directional toggle is on, otherwise "1" for
    // convoy position 0 and "2" for any other convoy; buildSuccessMessage picks its text from the
    // same values.
    if (formViews.directionalToggle.isChecked()){
      //指定抢单，使用竞价规则
      request.setMarkAppoint("0");
      // For an ArrayAdapter the item id equals the position, so id 0 means the first rule, which
      // is skipped; the chosen value must parse as an int or Integer.parseInt throws.
      if (formViews.biddingRulesSpinner.getSelectedItem()
              != null && formViews.biddingRulesSpinner.getSelectedItemId() != 0)
        request.setGzId(Integer.parseInt(((SelectItem)formViews.biddingRulesSpinner.getSelectedItem()).getValue()));
    }else{
      // Convoy position 0 means no carrier is named; any other position sends that convoy's value
      // as the carrier.
      if (formViews.convoySpinner.getSelectedItemId() == 0) {
        //公开抢单
        request.setMarkAppoint("1");
      } else {
        //指定承运商
        request.setMarkAppoint("2");
        // Message time and publish time below come from two separate new Date calls, so they may
        // differ slightly.
        request.setSpecifiedCarrier(((SelectItem)formViews.convoySpinner.getSelectedItem()).getValue());
      }
    }
    //请求消息时间
    request.setMsgTime(DateUtil.format(new Date()));

    //发布时间
    request.setPublishTime(DateUtil.format(new Date()));

    //发布者
    request.setCodePublisher(AppInfo.getCompCode());

    //创建人
    request.setAdder(AppInfo.getUserName());

    //坯子状态
    request.setCodePalletStatus("0");

    //作业场站：（集装箱时才有）
    if (formViews.zyPlaceContainer.getVisibility() == View.VISIBLE)
      request.setZyPlace(((BaseCode) formViews.zyPlaceSpinner.getSelectedItem()).getCode());

    // Flags are sent as "1" or "0" strings, the same form used for the dangerous-goods mark.
    request.setCashPayment(formViews.cashPaymentCheck.isChecked()?"1":"0");//是否现金支付
    request.setLightCargo(formViews.lightCargoCheck.isChecked()?"1":"0");
    request.setApplySource("ANDROID");

    // The same object stays in the request field for the success dialog.
    return request;
  }

  /**
   * 校验表单，包括集装箱坯子、货物、物流状况、车辆等信息。
   *
   * @return true-有效；false-无效。
   */
  private boolean validateForm() {
    //坯子类型
    if (formViews.palletSpinner.getSelectedItem() == null
        || formViews.palletSpinner.getSelectedItemPosition() == 0) {
      //如果没有选择任何坯类
      formViews.palletSpinner.requestFocus();
      // Checks run in form order and stop at the first failure, focusing that field and showing a
      // long toast; position 0 of the pallet spinner counts as unset.
      ToastUtil.show(this, R.string.hint_pallet_type_text, Toast.LENGTH_LONG);
      return false;
    }

    //作业场站
    if (formViews.zyPlaceContainer.getVisibility() == View.VISIBLE) {
      // The yard is required only while the yard row is visible, that is in container mode.
      if (formViews.zyPlaceSpinner.getSelectedItem() == null) {
        formViews.zyPlaceSpinner.requestFocus();
        ToastUtil.show(this, R.string.hint_zy_place_text, Toast.LENGTH_LONG);
        return false;
      }
    }

    //货物名称
    String goodsName = formViews.goodsNameInput.getText().toString();
    // Goods name is free text from the autocomplete and only has to be non-empty.
    if (goodsName.isEmpty()) {
      //如果货物名称为空
      formViews.goodsNameInput.requestFocus();
      ToastUtil.show(this, R.string.hint_goods_name_text, Toast.LENGTH_LONG);
      return false;
    }

    // In container mode both the owner name and the container text built by refreshContainerInfo
    // must be filled.
    if (formViews.containerInfoContainer.getVisibility() == View.VISIBLE) {
      String ctnOwner = formViews.ctnCorpText.getText().toString();
      if (ctnOwner.isEmpty()) {
        //如果箱主为空
        formViews.ctnCorpText.requestFocus();
        ToastUtil.show(this, R.string.hint_ctn_corp_text, Toast.LENGTH_LONG);
        return false;
      }

      String ctnInfo = formViews.ctnInfoText.getText().toString();
      if (ctnInfo.isEmpty()) {
        //如果箱单信息为空
        formViews.ctnInfoText.requestFocus();
        ToastUtil.show(this, R.string.hint_ctn_info_text, Toast.LENGTH_LONG);
        return false;
      }
    }

    // City texts come from the area pickers or from the yard and pallet listeners.
    if (formViews.startCityText.getText().toString().isEmpty()) {
      formViews.startCityText.requestFocus();
      ToastUtil.show(this, R.string.hint_start_city_text, Toast.LENGTH_LONG);
      return false;
    }
    if (formViews.endCityText.getText().toString().isEmpty()) {
      formViews.endCityText.requestFocus();
      ToastUtil.show(this, R.string.hint_end_city_text, Toast.LENGTH_LONG);
      return false;
    }
    //非指定抢单时需要车队信息
    if (!formViews.directionalToggle.isChecked() && formViews.convoySpinner.getSelectedItem() == null) {
      formViews.convoySpinner.requestFocus();
      ToastUtil.show(this,  R.string.hint_specified_carrier_text, Toast.LENGTH_LONG);
      return false;
    }

    String linker = formViews.linkerText.getText().toString();
    if (linker.isEmpty()) {
      formViews.linkerText.requestFocus();
      ToastUtil.show(this,  R.string.hint_linker_text, Toast.LENGTH_LONG);
      return false;
    }
    String linkno = formViews.linknoText.getText().toString();
    if (linkno.isEmpty()) {
      formViews.linknoText.requestFocus();
      ToastUtil.show(this,  R.string.hint_linkno_text, Toast.LENGTH_LONG);
      return false;
    }

    // In bulk mode a vehicle type beyond position 0 is required; the item id equals the position
    // for an ArrayAdapter.
    if (formViews.bulkGroceryLayout.getVisibility() == View.VISIBLE
            && (formViews.vehicleTypeSpinner.getSelectedItem() == null
            || formViews.vehicleTypeSpinner.getSelectedItemId() == 0)) {
      formViews.vehicleTypeSpinner.requestFocus();
      ToastUtil.show(this, R.string.hint_vehicle_type_text, Toast.LENGTH_LONG);
      return false;
    }

    //货物重量不校验
    return true;
  }

  /**
   * 返回发布成功的提示消息
   */
  private String buildSuccessMessage(ShipOrder order) {
    // Inserts the check code into the base success text.
    String message = String.format(getString(R.string.format_pallet_release_success_text), order.getPallentChkcode());
    // Mark "0" replaces the whole message, so the check code is not shown; "1" and "2" append
    // their own line after the base text; any other value keeps the base text alone.
    if ("0".equals(order.getMarkAppoint())) {
      message = getString(R.string.format_open_pallet_release_success_text)
          + "\n" + "\n" + getString(R.string.format_open_pallet_text);

    } else if ("1".equals(order.getMarkAppoint())) {
      message = message + "\n" + "\n" + getString(R.string.format_pending_pallet_text);
    } else if ("2".equals(order.getMarkAppoint())) {
      message = message + "\n" + "\n" + getString(com.midetro.android.roadtrans.shipper.R.string.format_carrier_pallet_text);
    }
    return message;
  }

  /**
   * 处理箱主搜索界面的回参。
   */
  private void handleCtnOwnerResult(Intent data) {
    // Expects a SortModel under the basecode_tag extra; the shown name goes to the view and the
    // code is kept for the request.
    SortModel theOwner = data.getParcelableExtra("basecode_tag");
    formViews.ctnCorpText.setText(theOwner.getName());
    // This code is sent as the container owner when the container section is visible.
    ctnOwnerCode = theOwner.getCode();
  }

  private void bindViews() {
    // Every lookup depends on the layout set in onCreate; a missing id would leave that field
    // null.
    formViews.palletSpinner = (Spinner)findViewById(R.id.sp_pallet_type);
    formViews.zyPlaceContainer = (LinearLayout)findViewById(R.id.lay_zy_place_show);
    formViews.zyPlaceSpinner = (Spinner)findViewById(R.id.sp_zy_place);
    formViews.entrustContainer = (LinearLayout)findViewById(R.id.lay_entrust_show);
    formViews.entrustNoText = (TextView)findViewById(R.id.tv_entrustno);
    formViews.loadEntrustButton = (Button)findViewById(R.id.btn_loadentrust);

    formViews.blNoContainer = (LinearLayout)findViewById(R.id.lay_blno_show);
    formViews.blNoEdit = (EditText)findViewById(R.id.et_bl_no);

    formViews.goodsNameInput = (AutoCompleteTextView)findViewById(R.id.tv_goods_name);
    formViews.containerInfoContainer = (LinearLayout)findViewById(R.id.lay_container_show);
    formViews.handleTypeGroup = (RadioGroup)findViewById(R.id.rg_handle_type);
    formViews.ctnCorpText = (TextView)findViewById(R.id.tv_ctn_corp);
    formViews.ctnInfoText = (TextView)findViewById(R.id.tv_ctn_info);
    formViews.loadCtnInfoButton = (Button)findViewById(R.id.btn_load_ctn_info);
    formViews.startCityText = (TextView)findViewById(R.id.tv_startcity);

    formViews.startingToggle = (ToggleButton)findViewById(R.id.toggleButton_starting);
    formViews.startAddressLayout = (RelativeLayout)findViewById(R.id.ray_startaddress);
    formViews.startAddressEdit = (EditText)findViewById(R.id.et_startaddress);
    formViews.endCityText = (TextView)findViewById(R.id.tv_endcity);

    formViews.endingToggle = (ToggleButton)findViewById(R.id.toggleButton_ending);
    formViews.endAddressLayout = (RelativeLayout)findViewById(R.id.ray_endaddress);
    formViews.endAddressEdit = (EditText)findViewById(R.id.et_endaddress);

    //校验码
    formViews.checkCodeText = (TextView) findViewById(R.id.tv_check_code);
    //指定抢单
    formViews.directionalToggle = (ToggleButton)findViewById(R.id.toggleButton_directional);
    formViews.convoyLayout = (RelativeLayout)findViewById(R.id.ray_convoy);
    formViews.convoySpinner = (Spinner)findViewById(R.id.sp_convoy);
    formViews.biddingRulesLayout = (RelativeLayout)findViewById(R.id.ray_bidding_rules);
    formViews.biddingRulesSpinner = (Spinner)findViewById(R.id.sp_bidding_rules);

    formViews.linkerText = (TextView)findViewById(R.id.tv_linker);
    formViews.linknoText = (TextView)findViewById(R.id.tv_linkno);
    formViews.weightEdit = (EditText)findViewById(R.id.et_weight);

    formViews.bulkGroceryLayout = (LinearLayout)findViewById(R.id.lay_bulk_grocery_show);
    formViews.goodsNumEdit = (EditText)findViewById(R.id.et_goods_num);
    formViews.goodsNumUnitSpinner = (Spinner)findViewById(R.id.sp_goods_num_unit);
    formViews.vehicleTypeSpinner = (Spinner)findViewById(R.id.sp_vehicle_type);
    formViews.vehicleLengthSpinner = (Spinner)findViewById(R.id.sp_vehicle_length);

    formViews.cargoDescribeEdit = (EditText)findViewById(R.id.et_cargo_describe);
    formViews.remarkEdit = (EditText)findViewById(R.id.et_remark);
    formViews.cashPaymentCheck = (CheckBox)findViewById(R.id.chk_cash_payment);
    formViews.lightCargoCheck = (CheckBox)findViewById(R.id.chk_light_cargo);

    //展示更多选项，以及点击时切换箭头图标。
    formViews.moreInfoLayout = (LinearLayout)findViewById(R.id.lay_moreinfo);
    formViews.moreInfoText = (TextView)findViewById(R.id.tv_moreinfo);
    formViews.moreInfoIcon = (ImageView)findViewById(R.id.iv_moreinfo);
    formViews.goodsInfoMoreLayout = (LinearLayout)findViewById(R.id.lay_goodsinfomore);
    formViews.shipperSpinner = (Spinner)findViewById(R.id.sp_shipper);
    formViews.receiverSpinner = (Spinner)findViewById(R.id.sp_receiver);

    formViews.payerLayout = (LinearLayout)findViewById(R.id.lay_payer_show);
    formViews.payerSpinner = (Spinner)findViewById(R.id.sp_payer);
    formViews.startTimeText = (TextView)findViewById(R.id.et_starttime);
    formViews.endTimeText = (TextView)findViewById(R.id.et_endtime);
    formViews.expiryDateText = (TextView)findViewById(R.id.et_expirydate);

    formViews.freightEdit = (EditText)findViewById(R.id.et_freight);

    formViews.dangerousCargoCheck = (CheckBox)findViewById(R.id.chk_dangerous_cargo);
    formViews.publishButton = (Button)findViewById(R.id.btn_publish);
  }

  /**
   * 初始化部分视图
   */
  private void initViews() {
    // The toolbar is set first, before the spinners and buttons are wired.
    ToolbarHelper.setupToolbar(this, R.string.title_delivery_goods);

    // Creates every adapter that the later load methods notify, which is why initViews must run
    // before loadAllData.
    setupGoodsNameInput();
    setupPalletSpinner();
    setupZyPlaceSpinner();

    bindCtnOwnerButton();
    bindEntrustButton();
    bindCtnInfoButton();

    setupAreaSelectors();
    setupStartEndToggles();
    setupDirectionalToggle();
    setupConvoySpinner();
    setupGoodsUnitSpinner();
    setupVehicleTypeSpinner();
    setupVehicleLengthSpinner();
    setupMoreInfoToggle();
    bindDateTimePickers();

    // These four adapters are also notified by async callbacks, so they must exist before
    // loadAllData starts the requests.
    setupBiddingRuleSpinner();
    setupReceiverSpinner();
    setupShipperSpinner();
    setupPayerSpinner();

  }

  /**
   * Sets the autocomplete to suggest after one typed character and to open its list on touch.
   */
  private void setupGoodsNameInput() {
    // 设置起始输入几个字符开始提示
    formViews.goodsNameInput.setThreshold(1);
    // 触摸时就弹出提示
    formViews.goodsNameInput.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Opening the list on every touch shows suggestions even before typing.
        formViews.goodsNameInput.showDropDown();
        // Returning false lets the normal touch handling still run, so focus and cursor behave as
        // usual.
        return false;
      }
    });
    // 配置适配器
    goodsNameAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_layout, R.id.spinner_item_label, goodsNames);
    // Suggestions come from goodsNames, which loadGoodsNames fills later.
    formViews.goodsNameInput.setAdapter(goodsNameAdapter);
  }

  /**
   * Same drop-down pattern over palletTypes; the spinner starts at position 0, which validateForm
   * treats as unset.
   */
  private void setupPalletSpinner() {
    palletAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, palletTypes) {

      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(this.getContext(), R.layout.spinner_item_layout, null);
        TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
        ImageView icon = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
        label.setText(palletTypes.get(position).getText());
        if (formViews.palletSpinner.getSelectedItemPosition() == position) {
          view.setBackgroundColor(getResources().getColor(R.color.light_grey));
          icon.setImageResource(R.drawable.check_selected);
        } else {
          view.setBackgroundColor(getResources().getColor(R.color.white));
          icon.setImageResource(R.drawable.check_unselect);
        }
        return view;
      }
    };
    palletAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
    formViews.palletSpinner.setAdapter(palletAdapter);
    formViews.palletSpinner.setSelection(0);

    /*代码不是320703时不允许修改坯类*/
    if (!AppInfo.getCityPortCode().equals("320703")) {
      // For every city-port code except 320703 the pallet type stays at the default set in
      // fillDefaultValues.
      formViews.palletSpinner.setEnabled(false);
    }
  }

  /**
   * Same drop-down pattern over zyPlaces, but rows show getName of each BaseCode; the yard
   * listener reads the city from the same list.
   */
  private void setupZyPlaceSpinner() {
    zyPlaceAdapter = new ArrayAdapter<BaseCode>(this, R.layout.spinner_checked_text, zyPlaces) {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(this.getContext(), R.layout.spinner_item_layout, null);
        TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
        ImageView icon = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
        label.setText(zyPlaces.get(position).getName());
        if (formViews.zyPlaceSpinner.getSelectedItemPosition() == position) {
          view.setBackgroundColor(getResources().getColor(R.color.light_grey));
          icon.setImageResource(R.drawable.check_selected);
        } else {
          view.setBackgroundColor(getResources().getColor(R.color.white));
          icon.setImageResource(R.drawable.check_unselect);
        }
        return view;
      }
    };
    zyPlaceAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
    formViews.zyPlaceSpinner.setAdapter(zyPlaceAdapter);
    formViews.zyPlaceSpinner.setSelection(0);
  }

  /**
   * Opens the owner search screen with request code 10, which onActivityResult routes to
   * handleCtnOwnerResult.
   */
  private void bindCtnOwnerButton() {
    formViews.ctnCorpText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(GoodsDeliveryActivity.this, CtnOwnerSearchActivity.class);
        startActivityForResult(intent, 10);
      }
    });
  }

  private void bindEntrustButton() {
    formViews.loadEntrustButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both codes are looked up by display text, so the pallet and yard spinners must both have
        // a selection when the button is tapped.
        String cargoType = BaseCodeLoader.findValueByKey("PALLET_TYPE", formViews.palletSpinner.getSelectedItem().toString());
        String zyPlace = BaseCodeLoader.findValueByKey("KADC", formViews.zyPlaceSpinner.getSelectedItem().toString());

        Intent intent = new Intent(GoodsDeliveryActivity.this, AddEntrustActivity.class);
        intent.putExtra("cargo_type_tag", cargoType);
        intent.putExtra("zy_place_tag", zyPlace);
        // The yard list is passed as a Serializable extra along with the chosen codes.
        intent.putExtra("basecode_tag", (Serializable)zyPlaces);
        // Request code 100 makes onActivityResult rebuild the entrust text from the shared cache.
        startActivityForResult(intent, 100);
      }
    });
  }

  private void bindCtnInfoButton() {
    formViews.loadCtnInfoButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(GoodsDeliveryActivity.this, AddCtnInfoActivity.class);
        // Request code 50 makes onActivityResult rebuild the container text from the shared cache.
        startActivityForResult(intent, 50);
      }
    });
  }

  private void setupAreaSelectors() {
    //构建地区选择框
    startAreaSelector = new CitySelector(this, CitySelector.CitySelectMode.PROVINCE_CITY_DISTRICT);
    // Both selectors use province-city-district mode, so picked texts name all three levels.
    endAreaSelector = new CitySelector(this, CitySelector.CitySelectMode.PROVINCE_CITY_DISTRICT);
    areaPicker = new FilterPopup(this);
    //绑定地区选择框
    startAreaSelector.setSelectionListener(new OnPickedListener<View, String>() {
      @Override
      public void onPicked(String selectedAreaText) {
        // The picked text goes straight into the field that becomes setCodeStartCity.
        formViews.startCityText.setText(selectedAreaText);
        areaPicker.dismiss();
      }
    });
    endAreaSelector.setSelectionListener(new OnPickedListener<View, String>() {
      @Override
      public void onPicked(String selectedAreaText) {
        formViews.endCityText.setText(selectedAreaText);
        areaPicker.dismiss();
      }
    });
    formViews.startCityText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Shows the start selector inside the shared popup, anchored at the tapped view.
        areaPicker.show(view, startAreaSelector.getView());
      }
    });
    formViews.endCityText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        areaPicker.show(view, endAreaSelector.getView());
      }
    });
  }

  private void setupStartEndToggles() {
    formViews.startingToggle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A ToggleButton flips its state before the click listener runs, so isChecked is the new
        // state.
        if (formViews.startingToggle.isChecked()) {
          formViews.startAddressLayout.setVisibility(View.VISIBLE);
        } else {
          formViews.startAddressLayout.setVisibility(View.GONE);
        }
      }
    });
    formViews.endingToggle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (formViews.endingToggle.isChecked()) {
          formViews.endAddressLayout.setVisibility(View.VISIBLE);
        } else {
          formViews.endAddressLayout.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * 指定抢单时显示竞价规则，否则显示承运车队
   */
  private void setupDirectionalToggle() {
    // Switches between the bidding rule row and the convoy row, which also selects the branch used
    // for mark appoint.
    formViews.directionalToggle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (formViews.directionalToggle.isChecked()) {
          formViews.convoyLayout.setVisibility(View.GONE);
          formViews.biddingRulesLayout.setVisibility(View.VISIBLE);
          // The code is masked while directional is on; checkCode itself is not changed.
          formViews.checkCodeText.setText("******");//指定抢单下校验码隐藏
        } else {
          formViews.convoyLayout.setVisibility(View.VISIBLE);
          formViews.biddingRulesLayout.setVisibility(View.GONE);
          // Shows the stored code, which is null until the check code request answers.
          formViews.checkCodeText.setText(checkCode);//公开抢单和指定承运商下校验码显示
        }
      }
    });
  }

  /**
   * Same drop-down pattern over convoys; position 0 stands for a public order in
   * buildPalletReleaseRequest.
   */
  private void setupConvoySpinner() {
    convoyAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, convoys) {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(this.getContext(), R.layout.spinner_item_layout, null);
        TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
        ImageView icon = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
        label.setText(convoys.get(position).getText());
        if (formViews.convoySpinner.getSelectedItemPosition() == position) {
          view.setBackgroundColor(getResources().getColor(R.color.light_grey));
          icon.setImageResource(R.drawable.check_selected);
        } else {
          view.setBackgroundColor(getResources().getColor(R.color.white));
          icon.setImageResource(R.drawable.check_unselect);
        }
        return view;
      }
    };
    convoyAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
    formViews.convoySpinner.setAdapter(convoyAdapter);
    formViews.convoySpinner.setSelection(0);
  }

  /**
   * Same drop-down pattern over goodsUnits for the bulk quantity unit.
   */
  private void setupGoodsUnitSpinner() {
    goodsUnitAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, goodsUnits) {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(this.getContext(), R.layout.spinner_item_layout, null);
        TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
        ImageView icon = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
        label.setText(goodsUnits.get(position).getText());
        if (formViews.goodsNumUnitSpinner.getSelectedItemPosition() == position) {
          view.setBackgroundColor(getResources().getColor(R.color.light_grey));
          icon.setImageResource(R.drawable.check_selected);
        } else {
          view.setBackgroundColor(getResources().getColor(R.color.white));
          icon.setImageResource(R.drawable.check_unselect);
        }
        return view;
      }
    };
    goodsUnitAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
    formViews.goodsNumUnitSpinner.setAdapter(goodsUnitAdapter);
    formViews.goodsNumUnitSpinner.setSelection(0);
  }

  /**
   * Same drop-down pattern over vehicleTypes; position 0 fails validation in bulk mode.
   */
  private void setupVehicleTypeSpinner() {
    vehicleTypeAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, vehicleTypes) {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(this.getContext(), R.layout.spinner_item_layout, null);
        TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
        ImageView icon = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
        label.setText(vehicleTypes.get(position).getText());
        if (formViews.vehicleTypeSpinner.getSelectedItemPosition() == position) {
          view.setBackgroundColor(getResources().getColor(R.color.light_grey));
          icon.setImageResource(R.drawable.check_selected);
        } else {
          view.setBackgroundColor(getResources().getColor(R.color.white));
          icon.setImageResource(R.drawable.check_unselect);
        }
        return view;
      }
    };
    vehicleTypeAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
    formViews.vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);
    formViews.vehicleTypeSpinner.setSelection(0);
  }

  /**
   * Same drop-down pattern over vehicleLengths; any selection, including position 0, is sent.
   */
  private void setupVehicleLengthSpinner() {
    vehicleLengthAdapter = new ArrayAdapter<SelectItem>(this, R.layout.spinner_checked_text, vehicleLengths) {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(this.getContext(), R.layout.spinner_item_layout, null);
        TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
        ImageView icon = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
        label.setText(vehicleLengths.get(position).getText());
        if (formViews.vehicleLengthSpinner.getSelectedItemPosition() == position) {
          view.setBackgroundColor(getResources().getColor(R.color.light_grey));
          icon.setImageResource(R.drawable.check_selected);
        } else {
          view.setBackgroundColor(getResources().getColor(R.color.white));
          icon.setImageResource(R.drawable.check_unselect);
        }
        return view;
      }
    };
    vehicleLengthAdapter.setDropDownViewResource(R.layout.spinner_item_layout);
    formViews.vehicleLengthSpinner.setAdapter(vehicleLengthAdapter);
    formViews.vehicleLengthSpinner.setSelection(0);
  }

  private void setupMoreInfoToggle() {
    formViews.moreInfoLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only GONE counts as collapsed; any other state collapses the section on the next tap.
        if (formViews.goodsInfoMoreLayout.getVisibility() == View.GONE) {
          formViews.goodsInfoMoreLayout.setVisibility(View.VISIBLE);
          formViews.moreInfoText.setText(R.string.name_delivery_detail_show_text);
          formViews.moreInfoIcon.setBackgroundResource(R.drawable.arrows_up);
        } else {
          formViews.goodsInfoMoreLayout.setVisibility(View.GONE);
          formViews.moreInfoText.setText(R.string.name_delivery_detail_up_text);
          formViews.moreInfoIcon.setBackgroundResource(R.drawable.arrows_down2);
        }
      }
    });
  }

  public String getHandleTypeText(RadioGroup group) {
    // Requires a checked button in the group, because its text is read directly.
    RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
    return radioButton.getText().toString();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Routes each sub-screen result by the request code used when it was started.
    switch (requestCode) {
      case 10:
        // Only the owner search needs RESULT_OK, since it reads data from the returned intent.
        if (resultCode == RESULT_OK) {
          handleCtnOwnerResult(data);
        }
        break;
      case 50:
        // The container and entrust screens write into shared caches, so their texts are rebuilt
        // whatever the result code.
        refreshContainerInfo();
        break;
      case 100:
        //保存录入的坯子信息并刷新主界面。
        refreshEntrustInfo();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Both caches are shared beyond this screen and are read by the publish click, so they are
    // cleared when the screen goes away.
    LoadedOptionCache.clear();
    LoadedListCache.clear();
  }

  /**
   * Plain holder for the form's views, filled once by bindViews and read by every listener and by
   * the request builder.
   */
  private class FormViews {
    public Spinner palletSpinner;

    public LinearLayout zyPlaceContainer;
    public Spinner zyPlaceSpinner;

    public LinearLayout entrustContainer;
    public TextView entrustNoText;
    public Button loadEntrustButton;

    public LinearLayout blNoContainer;
    public EditText blNoEdit;

    public AutoCompleteTextView goodsNameInput;

    public LinearLayout containerInfoContainer;
    public RadioGroup handleTypeGroup;

    public TextView ctnCorpText;
    public TextView ctnInfoText;
    public Button loadCtnInfoButton;

    public TextView startCityText;
    public ToggleButton startingToggle;
    public RelativeLayout startAddressLayout;
    public EditText startAddressEdit;
    public TextView endCityText;
    public ToggleButton endingToggle;
    public RelativeLayout endAddressLayout;
    public EditText endAddressEdit;

    public TextView checkCodeText;
    public ToggleButton directionalToggle;
    public RelativeLayout convoyLayout;
    public Spinner convoySpinner;
    public RelativeLayout biddingRulesLayout;
    public Spinner biddingRulesSpinner;

    public TextView linkerText;
    public TextView linknoText;
    public EditText weightEdit;

    public LinearLayout bulkGroceryLayout;
    public EditText goodsNumEdit;
    public Spinner goodsNumUnitSpinner;
    public Spinner vehicleTypeSpinner;
    public Spinner vehicleLengthSpinner;

    public EditText cargoDescribeEdit;//货物描述/箱型数量
    public EditText remarkEdit;
    public CheckBox cashPaymentCheck;
    public CheckBox lightCargoCheck;

    //更多选项（点击后展开或收起）
    public LinearLayout moreInfoLayout;
    public TextView moreInfoText;
    public ImageView moreInfoIcon;
    public LinearLayout goodsInfoMoreLayout;
    public Spinner shipperSpinner;//货主
    public Spinner receiverSpinner;//收货人
    public LinearLayout payerLayout;
    public Spinner payerSpinner;
    public TextView startTimeText;
    public TextView endTimeText;
    public TextView expiryDateText;

    public EditText freightEdit;
    public CheckBox dangerousCargoCheck;
    public Button publishButton;
  }

}

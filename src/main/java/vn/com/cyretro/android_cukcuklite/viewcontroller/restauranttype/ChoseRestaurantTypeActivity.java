/*
 * Lets the user pick a restaurant type during setup. On start it downloads the types, sorts them
 * and lists them with the first one preselected; any failure shows a toast and a retry layout.
 * Done or continue downloads the default inventory items and units for the chosen type and stores
 * them in one database transaction. The type whose value equals KHAC is saved in SessionCache,
 * sent to the server unless logged out, and leads to the main screen. Every other type opens the
 * initial menu screen. A CAN_NOT_GOTO_BACK extra hides the back button and makes leaving take two
 * back presses.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.restauranttype;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.enums.RestaurantTypeEnum;
import vn.com.cyretro.android_cukcuklite.enums.ServiceErrorTypeEnum;
import vn.com.cyretro.android_cukcuklite.event.OnClickItemListener;
import vn.com.cyretro.android_cukcuklite.model.RestaurantType;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.RestaurantService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.InventoryItemResponse;
import vn.com.cyretro.android_cukcuklite.network.entites.ResponseService;
import vn.com.cyretro.android_cukcuklite.network.entites.RestaurantTypeResponse;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.ListSorter;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.menu.InitialMenuActivity;

public class ChoseRestaurantTypeActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private ListView restaurantTypeList;
	private RestaurantTypeAdapter restaurantTypeAdapter;
	private Button doneButton;
	private TextView continueText;
	private RelativeLayout tryAgainLayout;

	private List<RestaurantType> restaurantTypes;
	private RestaurantType selectedRestaurantType;

	/**
	 * Set by the first back press while back is blocked, and cleared by a delayed task 2000 ms
	 * later.
	 */
	private boolean backPressedOnce;

	@Override
	public void initView() {
		try {
			backButton = (ImageButton) this.findViewById(R.id.imgBtnBack);
			restaurantTypeList = (ListView) this.findViewById(R.id.lvRestaurantType);
			doneButton = (Button) this.findViewById(R.id.btnDone);
			continueText = (TextView) this.findViewById(R.id.tvContinue);
			tryAgainLayout = (RelativeLayout) this.findViewById(R.id.rlTryagain);
			backButton.setOnClickListener(this);
			doneButton.setOnClickListener(this);
			continueText.setOnClickListener(this);
			tryAgainLayout.setOnClickListener(this);

			// The download starts as soon as the views are bound, because its callbacks update the
			// list and the retry layout.
			loadRestaurantTypes();

			AppUtils.trackEvent(MyApplication.getInstance().getDefaultTracker(),
					getString(R.string.TRACK_ChooseRestaurant));

		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	@Override
	public void onCreateData() {
	}

	@Override
	public void onViewCreated() {
		try {
			Bundle bundle = getIntent().getExtras();
			// Bundle.getBoolean returns false when the key is missing, so the back button is
			// hidden only when the extra is true.
			if (bundle != null && bundle.getBoolean("CAN_NOT_GOTO_BACK")) {
				backButton.setVisibility(View.GONE);
			} else {
				backButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	private void updateListVisibility() {
		// A null list means no load has succeeded yet; in that case the retry layout replaces the
		// list.
		if (restaurantTypes == null || restaurantTypes.isEmpty()) {
			tryAgainLayout.setVisibility(View.VISIBLE);
			restaurantTypeList.setVisibility(View.GONE);
		} else {
			tryAgainLayout.setVisibility(View.GONE);
			restaurantTypeList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Tải về danh sách các kiểu cuả nhà hàng
	 */
	private void loadRestaurantTypes() {
		try {
			// Without network no request is sent; the user gets a toast and the retry layout.
			if (AppUtils.isNetworkAvailable(getBaseContext())) {
				LoadingDialog.showDialog(this, getString(R.string.dialog_progress_restaurant_type));
				RestaurantService.getInstance().getRestaurantTypes(new ICommunicateService() {
					@Override
					public void onResponse(Object object) {
						// The cast depends on getResponseType below naming RestaurantTypeResponse
						// as the type to parse.
						handleResponse((RestaurantTypeResponse) object);
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						showServiceError();
					}

					@Override
					public void onException(Exception ex) {
						showServiceError();
					}

					@Override
					public Type getResponseType() {
						// The anonymous TypeToken subclass captures the generic type so that Gson
						// can parse the response into it.
						return new TypeToken<RestaurantTypeResponse>() {
						}.getType();
					}

					public void handleResponse(RestaurantTypeResponse response) {
						try {
							// Ẩn dialog
							LoadingDialog.dismissDialog();
							if (response != null) {
								List<RestaurantType> restaurantTypeList = response.getData();
								// Success needs isSuccess and a non-empty list. Otherwise
								// restaurantTypes keeps its earlier value, so a list from an
								// earlier success can stay visible after the error toast.
								if (response.isSuccess() && restaurantTypeList != null
										&& !restaurantTypeList.isEmpty()) {
									// Gán danh sách vào cho lớp lưu giữ
									restaurantTypes = restaurantTypeList;

									// Sắp xếp danh sách
									if (restaurantTypes != null && !restaurantTypes.isEmpty()) {
										ListSorter.sortRestaurantTypes(restaurantTypes);
									}

									// Hiển thị ListView
									showRestaurantTypes();
								} else {
									showServiceError();
								}
							} else {
								// Báo lỗi
								showServiceError();
							}
						} catch (Exception e) {
							AppUtils.logException(e);
						}
					}
				});
			} else {
				// Thông báo không có kết nối mạng
				new CustomToast(getBaseContext(), getString(R.string.error_network), Toast.LENGTH_SHORT).show();
				// Hiển thị layout tải lại
				updateListVisibility();
			}
		} catch (Exception e) {
			// Failures while sending the request also close the loading dialog, through
			// showServiceError.
			AppUtils.logException(e);
			showServiceError();
		}
	}

	/**
	 * Hiển thị thông báo lỗi cho người dùng
	 */
	private void showServiceError() {
		// Ẩn dialog
		LoadingDialog.dismissDialog();

		// Sử dụng toast thông báo lỗi
		new CustomToast(getBaseContext(), getString(R.string.error_service), Toast.LENGTH_SHORT).show();

		// Hiển thị layout tải lại
		updateListVisibility();
	}

	/**
	 * Hiển thị danh sách kiểu cuả các quán
	 */
	private void showRestaurantTypes() {
		// A new adapter is built on each successful load, so a retry replaces the whole list.
		restaurantTypeAdapter = new RestaurantTypeAdapter(this);
		restaurantTypeAdapter.addAll(restaurantTypes);

		// Chọn item đầu tiên
		if (restaurantTypes != null && !restaurantTypes.isEmpty()) {
			// The first type is marked in the model, the adapter and the field, so Done works even
			// if the user taps nothing.
			selectedRestaurantType = restaurantTypes.get(0);
			selectedRestaurantType.setSelected(true);
			restaurantTypeAdapter.setSelectedPosition(0);
		}

		// Bắt sự kiện khi chọn một item trong list
		restaurantTypeAdapter.setOnClickItemListener(new OnClickItemListener() {
			@Override
			public void onItemClick(int pos) {
				// pos indexes restaurantTypes, the same list that was added to the adapter.
				selectedRestaurantType = restaurantTypes.get(pos);
			}
		});

		restaurantTypeList.setAdapter(restaurantTypeAdapter);

		// Hiển thị listview
		updateListVisibility();
	}

	/**
	 * Tải về danh sách món và đơn vị tính mặc định của một kiểu quán
	 */
	private void downloadInventoryItems() {
		try {
			// With no selection, Done does nothing.
			if (selectedRestaurantType != null) {
				if (AppUtils.isNetworkAvailable(getBaseContext())) {
					LoadingDialog.showDialog(this, getString(R.string.dialog_progress_inventoryitem_default));
					RestaurantService.getInstance().getInventoryItemsByRestaurantType(
							selectedRestaurantType.getRestaurantTypeID(), new ICommunicateService() {
								@Override
								public void onResponse(Object object) {
									handleResponse((InventoryItemResponse) object);
								}

								@Override
								public void onErrorResponse(VolleyError error) {
									showServiceError();
								}

								@Override
								public void onException(Exception ex) {
									showServiceError();
								}

								@Override
								public Type getResponseType() {
									return new TypeToken<InventoryItemResponse>() {
									}.getType();
								}

								public void handleResponse(InventoryItemResponse response) {
									try {
										// Ẩn dialog loading
										LoadingDialog.dismissDialog();
										if (response != null) {
											if (response.isSuccess()) {
												// Moves on only if the transaction reports success.
												// A false result shows nothing, because the dialog
												// has already been closed.
												if (InventoryDao.getInstance().insertAllInTransaction(
														response.getListInventoryItem(), response.getListUnit())) {
													// Sau khi đã chèn thành công,
													// bồi tiếp theo lam việc
													// khác
													onRestaurantTypeChosen();
												}
											} else {
												// An unmapped restaurant type gets its own message.
												// Unlike showServiceError, this path does not
												// refresh the retry layout.
												if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_RESTAURANT_TYPE_NOT_EXISTED
														.getValue()) {
													new CustomToast(getBaseContext(),
															getString(R.string.msg_restaurant_type_not_map),
															Toast.LENGTH_SHORT).show();
												} else {
													showServiceError();
												}
											}
										} else {
											// Báo lỗi
											showServiceError();
										}
									} catch (Exception e) {
										AppUtils.logException(e);
									}
								}
							});
				} else {
					new CustomToast(getBaseContext(), getString(R.string.error_network), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	/**
	 * Nạp dữ liệu cần thiêt cho các màn hình thao tác về bán hàng
	 */
	private void onRestaurantTypeChosen() {
		if (selectedRestaurantType != null) {
			// Only the type with the KHAC value goes to the main screen from here; every other
			// type continues to the initial menu.
			if (selectedRestaurantType.getRestaurantType() == RestaurantTypeEnum.KHAC.getValue()) {
				// Lưu lại restaurant vào session nội bộ
				saveRestaurantTypeId();

				// When logged out, the type is kept only in SessionCache. Otherwise the update
				// request is sent and syncData2 is started right after it, without waiting for the
				// update to succeed.
				if (!SessionCache.isLoggedOut()) {
					// Hiển thị dialog tiến trình đồng bộ
					LoadingDialog.showDialog(this, getString(R.string.dialog_progress_syn));
					// Cập nhập thông tin restaurant
					UserService.getInstance().updateRestaurantType(
							SessionCache.getUserName(), SessionCache.getRestaurantType(),
							new ICommunicateService() {
								@Override
								public void onResponse(Object object) {
									handleResponse((ResponseService) object);
								}

								@Override
								public void onErrorResponse(VolleyError error) {
									showServiceError();
								}

								@Override
								public void onException(Exception ex) {
									showServiceError();
								}

								@Override
								public Type getResponseType() {
									return new TypeToken<ResponseService>() {
									}.getType();
								}

								public void handleResponse(ResponseService response) {
									try {
										LoadingDialog.dismissDialog();
										if (response != null) {
											if (response.isSuccess()) {
												// The main screen opens only after the server
												// accepts the update; each error case shows a toast
												// and stays here.
												gotoMainScreen();
											} else {
												if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_NOT_EXISTED
														.getValue()) {
													new CustomToast(getBaseContext(),
															getString(R.string.msg_username_not_existed),
															Toast.LENGTH_SHORT).show();
												} else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_RESTAURANT_TYPE_NOT_EXISTED
														.getValue()) {
													new CustomToast(getBaseContext(),
															getString(R.string.msg_restaurant_type_not_map),
															Toast.LENGTH_SHORT).show();
												} else {
													showServiceError();
												}
											}
										} else {
											// Báo lỗi
											showServiceError();
										}
									} catch (Exception e) {
										AppUtils.logException(e);
									}
								}
							});
					// Nạp dữ liệu khởi tạo sử dụng app
					RestaurantService.getInstance().syncData2();
				} else {
					// Vào thẳng màn hình chính bời chưa cần cập nhập lên server
					gotoMainScreen();
				}
			} else {
				gotoInitialMenu();
			}
		}
	}

	/**
	 * Lưu lại restaurant type vào trong session
	 */
	private void saveRestaurantTypeId() {
		// This stored ID is what updateRestaurantType later reads back through
		// SessionCache.getRestaurantType.
		SessionCache.setRestaurantType(selectedRestaurantType.getRestaurantTypeID());
	}

	/**
	 * Cho người dùng đến với màn hình thiets lập menu khởi tạo
	 */
	private void gotoInitialMenu() {
		Intent intent = new Intent(this, InitialMenuActivity.class);
		// Reuses the incoming extras, so flags such as CAN_NOT_GOTO_BACK pass on to the menu
		// screen along with the type ID.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putString("RESTAURANT_TYPE_ID", selectedRestaurantType.getRestaurantTypeID());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Cho người dùng đến với màn hình chính của ứng dụng
	 */
	private void gotoMainScreen() {
		try {
			Intent intent = new Intent(this, MainActivity.class);
			// Clearing the task means going back from the main screen cannot return to these setup
			// screens.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			Bundle bundle = new Bundle();
			bundle.putBoolean("GOTO_MENU_AT_MAIN_SCREEN", true);
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	@Override
	public int getLayout() {
		return R.layout.activity_chose_restaurant_type;
	}

	@Override
	public void onClick(View v) {
		try {
			// Runs before the switch, on every click.
			AppUtils.preventDoubleClick(v);
			switch (v.getId()) {
				case R.id.imgBtnBack:
					onBackPressed();
					break;
				case R.id.tvContinue:
				// The Done button and the continue text trigger the same download.
				case R.id.btnDone:
					// Tải danh sách các đơn vị tính mặc định của quán
					downloadInventoryItems();
					break;
				case R.id.rlTryagain:
					loadRestaurantTypes();
					break;
				default:
					break;
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	@Override
	public void onBackPressed() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Leaving is blocked only when the launching intent set this flag; without it, back
			// behaves normally.
			if (bundle.getBoolean("CAN_NOT_GOTO_BACK")) {
				if (backPressedOnce) {
					super.onBackPressed();
				} else {
					Toast.makeText(this, getString(R.string.toast_info_when_exit), Toast.LENGTH_SHORT).show();
					// The first press shows a hint and arms backPressedOnce. A second press within
					// 2000 ms leaves; after that the Handler resets the flag.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							backPressedOnce = false;
						}
					}, 2000);
					backPressedOnce = true;
				}
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}
}

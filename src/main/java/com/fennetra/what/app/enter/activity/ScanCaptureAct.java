/*
 * Scans QR codes from the camera preview and checks tickets, either against local LitePal tables
 * or through a server request. CameraManager opens the camera, CameraPreview hosts it, and
 * previewCb rotates each landscape frame to portrait and decodes it with ZBarDecoder. A non-empty
 * result is handled once, then the flags barcodeScanned, previewing and restartIdle pause handling
 * until restartCarm's 2000 ms timer fires or the dialog's confirm button calls likerestartCarm.
 * autoFocusCB and doAutoFocus form a loop that refocuses every 1000 ms while previewing is true.
 * The camera is opened in onCreate and onResume and released in onPause and onDestroy.
 */
package com.fennetra.what.app.enter.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dtr.zbar.build.ZBarDecoder;
import com.google.gson.Gson;
import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.bean.YanPiaoInfoBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.model.TicketInfo;
import com.fennetra.what.app.enter.model.TicketNum;
import com.fennetra.what.app.enter.widge.AlertDialog;
import com.fennetra.what.app.enter.widge.CommonActionBar;
import com.fennetra.what.app.enter.widge.TopMiddlePopup;
import com.fennetra.what.app.enter.zxingbar.CameraManager;
import com.fennetra.what.app.enter.zxingbar.CameraPreview;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

/** 
 * 扫描二维码管理 
 */
public class ScanCaptureAct extends BaseActivity {

	private boolean hasSurface;
	private Rect mCropRect = null;
	/**
	 * True means the next decoded result is handled; it is set false on handling and set back by
	 * the restart timer or likerestartCarm, so repeated frames of one code are ignored.
	 */
	private boolean barcodeScanned = true;
	/**
	 * Set true in onPause and onDestroy; restartCamera reopens the camera only while it is true.
	 */
	private boolean cameraScanned = false;
	private boolean dScanned = false;
	/**
	 * Gates doAutoFocus: while false the focus loop waits instead of calling autoFocus.
	 */
	private boolean previewing = true;
	/**
	 * False while a restartCarm timer is pending.
	 */
	private boolean restartIdle = true;

	
	/**
	 * "1" selects the local database check; any other value sends the code to the server.
	 */
	private String type;
	private String uid;
	private String mzid;
	private String ticket_id;
	private CommonActionBar mBar;
	private FrameLayout scanPreview;
	private TextView scanResult;//景点位置
	private TextView capture_scan_do;//"扫描中" or "正在识别中"
	private ScanDialog scanDialog;
	private PhotoDialog photoDialog;
	/**
	 * Static screen size in pixels, filled by getScreenPixels and read by setPopup; both stay 0
	 * until getScreenPixels runs.
	 */
	public static int screenH;
	public static int screenW;
	private TopMiddlePopup middlePopup;
	
	
	private String mztitle;
	/**
	 * When true, playMedia skips the success and fail sounds, but the beep still plays.
	 */
	private boolean isMuted;
	Timer timer;
	
	private TextView topLineTv;

	
	private static final long VIBRATE_DURATION = 200L;
	private boolean vibrate;
	private Camera mCamera;
	/**
	 * True while a server check is in flight, so decodes arriving meanwhile send no second
	 * request.
	 */
	private boolean isrequert;
	private CameraPreview mPreview;
	private Handler autoFocusHandler;
	private AlertDialog mDialog;
	private MediaPlayer beepPlayer;
	private MediaPlayer successPlayer;
	private MediaPlayer failPlayer;
	private static final float BEEP_VOLUME = 0.10f;
	
	/**
	 * Setup order matters: findViewById must bind scanPreview before initViews adds the preview to
	 * it, and autoFocusHandler and CameraManager.init must exist before initViews opens the
	 * camera. setMusic runs only after mBar is bound, because it writes the action bar text.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zbar_scan_capture);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		uid = getApp().getShareDataStr("token");
		isMuted = getApp().getShareDataBoo("isMusic", false);
		mzid = getIntent().getStringExtra("mzid");
		type = getIntent().getStringExtra("type");
		mztitle = getIntent().getStringExtra("mztitle");
		findViewById();
		autoFocusHandler = new Handler();
		CameraManager.init(getApplication());
		initViews();
		mBar = (CommonActionBar) findViewById(R.id.inspert_commonbar);
		mBar.getImage_common_actionbar_Left().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// 静音切换
		mBar.getImage_common_actionbar_right().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isMuted = !isMuted;
						getApp().setShareData("isMusic", isMuted);
						setMusic();
					}
				});
		setMusic();
		successPlayer = MediaPlayer.create(this, R.raw.scansucc);
		failPlayer = MediaPlayer.create(this, R.raw.scanfail);
		beepPlayer = MediaPlayer.create(this, R.raw.beep);
		
		vibrate =true;
		scanDialog = new ScanDialog(this);
		scanDialog.builder();
		photoDialog = new PhotoDialog(this);
		photoDialog.builder();
		mDialog = new AlertDialog(this);
		mDialog.builder();
		hasSurface=false;
		isrequert = false;
	}

	/**
	 * Binds the preview container and status labels, shows mztitle, and creates the first Timer
	 * that restartCarm and onDestroy later cancel.
	 */
	private void findViewById() {
		scanPreview = (FrameLayout) this.findViewById(R.id.capture_preview);
		scanResult = (TextView) this.findViewById(R.id.capture_scan_result);
		capture_scan_do = (TextView) this.findViewById(R.id.capture_scan_do);
		scanResult.setText(mztitle);
		timer = new Timer();
	}

	/**
	 * Sets the right action bar label from isMuted; called at start and after each toggle.
	 */
	public void setMusic() {
		if(!isMuted)
		{
			mBar.setText_common_actionbar_right("音效开");
		}else{
			mBar.setText_common_actionbar_right("音效关");
		}
	}
	/**
	 * The popup is sized from screenW and screenH, so getScreenPixels should run first or both are
	 * 0.
	 */
	private void setPopup(int type) {
		middlePopup = new TopMiddlePopup(this, 
				screenW, screenH, onItemClickListener,getItemsName(),type);
		
	}
	
	private ArrayList<String> getItemsName(){
		ArrayList<String> items = new ArrayList<String>();
		items.add("开启");
		items.add("关闭");
		return items;
	}
	
	/**
	 * Any item choice only dismisses the popup.
	 */
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			middlePopup.dismiss();
		}
	};
	/**
	 * Opens the camera, picks the first supported preview size whose width is at least 700 and
	 * below 1280, and installs a fresh CameraPreview. Example: with sizes 1920x1080, 1280x720 and
	 * 800x480, 1280 fails the upper bound and 800x480 is used. If no size fits, the camera keeps
	 * its current size.
	 */
	private void initViews()
	{
		
		try {
			CameraManager.get().openDriver();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mCamera = CameraManager.get().getCamera();
		Parameters parameters = mCamera.getParameters();
		List<Size> previewSizes = parameters.getSupportedPreviewSizes();
		int swidth = 0;
		int sheight = 0;
		for (int i = 0; i < previewSizes.size(); i++) {
			int pwidth = previewSizes.get(i).width;
			int pheight = previewSizes.get(i).height;
			if (pwidth >= 700 && pwidth < 1280) {
				swidth = pwidth;
				sheight = pheight;
				break;
			}
		}
		if (swidth > 0 && sheight > 0) {
			parameters.setPreviewSize(swidth, sheight);
			mCamera.setParameters(parameters);
		}
		previewing = true;
		// Clears any earlier preview so that repeated calls, as from onResume, leave only one
		// CameraPreview in the container.
		scanPreview.removeAllViews();
		mPreview=new CameraPreview(ScanCaptureAct.this, mCamera, previewCb, autoFocusCB);
		scanPreview.addView(mPreview);
	}
	/**
	 * Releasing here frees the camera for other apps; cameraScanned marks that restartCamera must
	 * reopen it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		releaseCamera();
		cameraScanned = true;
		dScanned = true;
		System.out.println("======onPause" );
	}

	/**
	 * Cancelling the timer stops a pending restart from firing after the activity is gone; the
	 * three players are released after the camera.
	 */
	@Override
	protected void onDestroy() {
		releaseCamera();
		timer.cancel();
		beepPlayer.release();
		successPlayer.release();
		failPlayer.release();
		super.onDestroy();
		cameraScanned = true;
		System.out.println("======onDestroy" );
	}

	
	
	/**
	 * Reopens the camera that onPause released and re-enables vibration.
	 */
	@Override
	protected void onResume() {
		System.out.println("======onResume" );
		super.onResume();
		initViews();
	vibrate =true;
	}
	/**
	 * Reopens the camera only after a release, using the same size rule as initViews, but
	 * reattaches previewCb and starts preview and autofocus on the new camera directly instead of
	 * building a new CameraPreview.
	 */
	private void restartCamera()
	{
		if (cameraScanned) {
			cameraScanned = false;
			try {
				CameraManager.get().openDriver();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mCamera = CameraManager.get().getCamera();
			Parameters parameters = mCamera.getParameters();
			List<Size> previewSizes = parameters.getSupportedPreviewSizes();
			int swidth = 0;
			int sheight = 0;
			for (int i = 0; i < previewSizes.size(); i++) {
				int pwidth = previewSizes.get(i).width;
				int pheight = previewSizes.get(i).height;
				if (pwidth >= 700 && pwidth < 1280) {
					swidth = pwidth;
					sheight = pheight;
					break;
				}
			}
			System.out.println("======w:" + swidth +"===h:"+sheight);
			if (swidth > 0 && sheight > 0) {
				parameters.setPreviewSize(swidth, sheight);
				mCamera.setParameters(parameters);
			}
			mCamera.setPreviewCallback(previewCb);
			mCamera.startPreview();
			previewing = true;
			mCamera.autoFocus(autoFocusCB);}

	}

	private void releaseCamera() {
		if (mCamera != null) {
			// A queued doAutoFocus is dropped so it does not reach the released camera. The
			// preview callback is removed before release for the same reason.
			previewing = false;
			autoFocusHandler.removeCallbacks(doAutoFocus);
			mCamera.stopPreview();
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
		CameraManager.get().closeDriver();
	}

	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			// While previewing is false (a result on screen) the chain waits, and focuses again
			// once scanning resumes.
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
			else
				autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	/**
	 * Runs for every preview frame: rotates and decodes it, then handles the result only if it is
	 * non-empty and barcodeScanned is true.
	 */
	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Size size = camera.getParameters().getPreviewSize();

			// 这里需要将获取的data翻转一下，因为相机默认拿的的横屏的数据
			// 如果不做转换，无法正常解码data
				byte[] rotatedData = new byte[data.length];
				// Pixel (x, y) of a frame W wide and H high moves to row x, column H-1-y of an
				// H-wide frame. Example with W=4, H=2: pixel x=1, y=0 lands at 1*2+2-0-1 = 3. Only
				// the first W*H bytes are copied; the rest of rotatedData stays zero.
				for (int y = 0; y < size.height; y++) {
					for (int x = 0; x < size.width; x++)
						rotatedData[x * size.height + size.height - y - 1] = data[x
								+ y * size.width];
				}
				// 宽高也要调整
				int tmp = size.width;
				size.width = size.height;
				size.height = tmp;
				// Rebuilt for each frame, so the crop always matches the current camera
				// resolution.
				initCrop();
				ZBarDecoder zBarDecoder = new ZBarDecoder();
				// A null or empty result does nothing, and the next frame is tried.
				String result = zBarDecoder.decodeCrop(rotatedData, size.width,
						size.height, mCropRect.left, mCropRect.top,
						mCropRect.width(), mCropRect.height());
					if (!TextUtils.isEmpty(result))
					{
						// Setting this to false pauses the autofocus chain. Only the restart timer
						// or likerestartCarm sets it back to true.
						previewing = false;
						if(barcodeScanned)
						{
							 barcodeScanned = false;
								playBeepSoundAndVibrate();
								capture_scan_do.setText("正在识别中...");
								
								try {
									// In local mode the code must be JSON for YanPiaoInfoBean;
									// Gson failing on other text throws and lands in the catch,
									// which shows the "not a ticket code" dialog.
									if(type.equals("1"))
									{
										YanPiaoInfoBean bean = new Gson().fromJson(result, YanPiaoInfoBean.class);
										List<TicketInfo> mDest = DataSupport.where("tid = ?", bean.getId()).find(TicketInfo.class);
										 SimpleDateFormat   df   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
										// No matching ticket shows a failure and schedules the
										// 2000 ms restart.
										if(mDest.size() ==0){
											scanDialog.show(2, "验票失败",  "对不起,门票已被使用",
													"请出示有效的二维码");
											playMedia(2);
											hasSurface=true;
											restartCarm();
										}
										// Each row with this tid gets its own dialog and sound.
										// Unlike the empty case, restartCarm is not called, so
										// scanning resumes only when the confirm button runs
										// likerestartCarm.
										for(int i =0;i<mDest.size();i++)
										{
											String msg ;
											if(mDest.get(i).getStatus().equals("0"))
											{
												// A fresh object carrying only status "1" and the
												// current time; update writes these values to the
												// row with that id, turning status "0" into used.
												TicketInfo ticketInfo =new TicketInfo();
												ticketInfo.setStatus("1");
												ticketInfo.setTime(df.format(new Date()));
												ticketInfo.update(mDest.get(i).getId());
												msg = "验票成功";
												// Every TicketNum row named like the ticket gets
												// successnum + 1, and updateAll writes that value to
												// all rows with the name.
												List<TicketNum> mTicNum = DataSupport.where("name = ?", mDest.get(i).getName()).find(TicketNum.class);
												for(int j =0;j<mTicNum.size();j++)
												{
													TicketNum upDateNews =new TicketNum();
													upDateNews.setSuccessnum(mTicNum.get(j).getSuccessnum()+1);
													upDateNews.updateAll("name = ?", mTicNum.get(j).getName());
												}
											}else{
												msg = "对不起,门票已被使用";
											}
											scanDialog.setConfirmBtn(new OnClickListener() {
												@Override
												public void onClick(View v) {
													likerestartCarm();
												}
											});
											// A used ticket shows and sounds as a failure.
											int kind = msg.equals("验票成功") ? 1 : 2;
											scanDialog.show(kind, kind == 1 ? "验票成功" : "验票失败",  msg,
													"请出示有效的二维码");
											playMedia(kind);
										}
									}else{
										// The response arrives later in asyncHold, so this frame's
										// finally block runs before it.
										if (!isrequert){
											isrequert = true;
											getApp().getHttpUtil().checkScannedCode(uid, mzid,  result, new IAppCommonBeanHolder<ResultBean>() {

												@Override
												public void asyncHold(final ResultBean bean) {
													// Cleared first, so a later decode can send a new
													// request whatever branch follows.
													isrequert = false;
													if(bean!=null)
													{
														// These four codes are shown as success. 600 also
														// opens photoDialog with the URI in info; 800 and
														// 900 store info as ticket_id and ask for a viewer
														// photo; 200 shows plain success. All four then play
														// the success sound and schedule a restart.
														if (bean.getCode() == 200
																|| bean.getCode() == 600
																|| bean.getCode() == 800
																|| bean.getCode() == 900) {
															scanDialog.setConfirmBtn(new OnClickListener() {
																@Override
																public void onClick(View v) {
																	likerestartCarm();
																}
															});
															if(bean.getCode()==600)
															{
																scanDialog.show(6, "验票成功",
																		"", bean.getData());
																photoDialog.show(Uri.parse(bean.getInfo()));
															}else if(bean.getCode() ==800)
															{
																photoDialog.dismissIfShowing();
																scanDialog.show(6, "验票成功",
																		"", bean.getData());
																ticket_id = bean.getInfo();
																// Dismissed before it is reconfigured, so a prompt
																// left open from an earlier scan is rebuilt with the
																// new ticket_id.
																mDialog.dismiss();
																mDialog.setTitle("温馨提示");
																mDialog.setMsg("请录入观众照片，方便下次进场核对");
																mDialog.setPositiveButton(
																		"",
																		new OnClickListener() {

																			@Override
																			public void onClick(
																					View v) {
																				// Opens the photo upload screen with type "1" for
																				// code 800 and closes this scanner.
																				Intent intent = new Intent(
																						ScanCaptureAct.this.context,
																						UploadPhotoImgActivity.class);
																				intent.putExtra("mzid", mzid);
																				intent.putExtra("ticket_id",
																						ticket_id);
																				intent.putExtra("type", "1");
																				startActivity(intent);
																				finish();
																			}
																		});
																mDialog.setNegativeButton(
																		"",
																		new OnClickListener() {

																			@Override
																			public void onClick(
																					View v) {
																				mDialog.dismiss();
																			}
																		});
																mDialog.show();
															}else if(bean.getCode() ==900)
															{
																photoDialog.dismissIfShowing();
																scanDialog.show(6, "验票成功",
																		"", bean.getData());
																ticket_id = bean.getInfo();
																mDialog.dismiss();
																mDialog.setTitle("温馨提示");
																mDialog.setMsg("请录入观众照片，方便下次进场核对");
																mDialog.setPositiveButton(
																		"",
																		new OnClickListener() {

																			@Override
																			public void onClick(
																					View v) {
																				// Same as the 800 prompt but passes type "2".
																				Intent intent = new Intent(
																						ScanCaptureAct.this.context,
																						UploadPhotoImgActivity.class);
																				intent.putExtra("mzid", mzid);
																				intent.putExtra("ticket_id",
																						ticket_id);
																				intent.putExtra("type", "2");
																				startActivity(intent);
																				finish();
																			}
																		});
																mDialog.setNegativeButton(
																		"",
																		new OnClickListener() {

																			@Override
																			public void onClick(
																					View v) {
																				mDialog.dismiss();
																			}
																		});
																mDialog.show();
															} else{
																scanDialog.show(1, "验票成功",
																		"", bean.getData());
																photoDialog.dismissIfShowing();
															}
															playMedia(1);
															restartCarm();
														}else if (bean.getCode() == 312||
																bean.getCode() == 303||
																bean.getCode() == 316) 
														{
															photoDialog.dismissIfShowing();
															scanDialog.show(2, "验票失败",
																	bean.getInfo(),
																	bean.getData());
															restartCarm();
															playMedia(2);
														}else{
															photoDialog.dismissIfShowing();
															scanDialog.show(3, "验票失败", bean.getInfo(), 
																	"请出示有效的二维码");
															restartCarm();
															playMedia(2);
														}
												}else{
													// A null bean is treated as a lost connection.
													photoDialog.dismissIfShowing();
													scanDialog.show(3, "验票失败", "服务器连接中断", 
															"请检查网路是否正常");
													hasSurface=true;
													restartCarm();
													playMedia(2);
												}
												}
											});

										}
									}}catch(Exception e)
										{
											e.printStackTrace();
											playMedia(2);
											scanDialog.setConfirmBtn(new OnClickListener() {
												@Override
												public void onClick(View v) {
													likerestartCarm();
												}
											});
											scanDialog.show(3, "验票失败", "您扫的不是验票码", 
													"请出示有效的二维码");
										}finally{
											// Runs for every handled result, so failure dialogs
											// whose branches set no confirm listener still resume
											// scanning through likerestartCarm.
											scanDialog.setConfirmBtn(new OnClickListener() {
												@Override
												public void onClick(View v) {
													likerestartCarm();
												}
											});
										}
								}	
							}
					}
	};

	/**
	 * Reposts doAutoFocus after 1000 ms whether or not focus succeeded, keeping the focus loop
	 * running.
	 */
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	
	
	
	private void restartCarm()
	{
		// restartIdle allows only one pending restart at a time. A second call while one is
		// waiting only resets the status text.
		if(restartIdle)
		{
			restartIdle = false;
			//开启定时任务
			timer.cancel();
			timer =new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					// Runs on the Timer thread 2000 ms later. Example: a code decoded at t=0 is
					// handled, and the next decoded frame after t=2000 ms is handled again.
					barcodeScanned=true;
					restartIdle =true;
					previewing=true;
				}
			}, 2000
					
		);
		}
		capture_scan_do.setText("扫描中...");

	}
	
	private void likerestartCarm()
	{
		// Cancelling drops any pending timer, which would otherwise leave restartIdle false for
		// good; the check below resets it and schedules a new timer.
		timer.cancel();
		 barcodeScanned=true;
		 previewing=true;
		 capture_scan_do.setText("扫描中...");
		 // If a timer was pending, restartCarm is called again after restartIdle is reset,
		 // which schedules a fresh 2000 ms timer.
		 if(!restartIdle)
		 {
			 restartIdle = true;
			 restartCarm();
		 }
	}
	/**
	 * The crop spans the whole frame with the camera resolution's axes swapped to match the
	 * rotated portrait data. Example: a resolution of 800x480 gives Rect(0, 0, 480, 800).
	 */
	private void initCrop() {
		int cameraWidth = CameraManager.get().getCameraResolution().y;
		int cameraHeight = CameraManager.get().getCameraResolution().x;

		/** 生成最终的截取的矩形 */
		mCropRect = new Rect(0, 0, cameraWidth,
				cameraHeight);
	}
	
	
	/**
	 * Reads the internal status_bar_height resource id by reflection and converts it to pixels;
	 * any failure is printed and 0 is returned.
	 */
	private int getStatusBarHeight()
	{
		Class<?> c = null;

		Object obj = null;

		Field field = null;

		int x = 0, statusBarHeight = 0;

		try {

		c = Class.forName("com.android.internal.R$dimen");

		obj = c.newInstance();

		field = c.getField("status_bar_height");

		x = Integer.parseInt(field.get(obj).toString());

		statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
		
		e.printStackTrace();
		}
		
		return statusBarHeight;
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final OnCompletionListener beepListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};
	/**
	 * Beeps and vibrates for 200 ms on each handled code. isMuted is not checked, and vibrate is
	 * set true in onCreate and onResume.
	 */
	private void playBeepSoundAndVibrate() {
		if (vibrate) {

			beepPlayer.start();

			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

			vibrator.vibrate(VIBRATE_DURATION);
		}
	}
	/**
	 * Code 1 plays the success sound unless muted; any other code always beeps and adds the fail
	 * sound unless muted.
	 */
	private void playMedia(int code)
	{
		if(code ==1)
		{
			if(!isMuted)
				successPlayer.start();
		}else{
			beepPlayer.start();
			if(!isMuted)
				failPlayer.start();
		}
	}
	/**
	 * Replaces the scanDialog field with a new dialog and shows it with fixed text.
	 */
	private void showDialog(){
		scanDialog = new ScanDialog(this);
		scanDialog.builder();
		scanDialog.show(1, "验票失败", "213123",
				"请出示正常的二维码");
	}
	
	/**
	 * 获取屏幕宽高（px）
	 */
	public void getScreenPixels() {
		// Fills the static screenW and screenH from the default display's metrics.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		screenH = dm.heightPixels;
	}
	
}

/*
 * Runs a live wallpaper that draws six concentric arcs for the second, minute, hour, weekday, date
 * and month, each filled by its arc object from the current time. The service creates one engine
 * per request and keeps the newest one in a static field. The engine reads its look from shared
 * preferences when it is built and again on every preference change, then lays out the arc
 * rectangles from the surface size. Redraws run on a Handler loop: a full redraw when the surface
 * changes or becomes visible, then repeated incremental ticks while visible. Each frame moves the
 * canvas origin to the clock center, paints the background and an optional tiled pattern, strokes
 * each arc in a hue or custom color, and writes labels along the arc paths.
 */
package com.renletra.arcClockWallpaperLite;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.renletra.arcs.Arc;
import com.renletra.arcs.ArcDate;
import com.renletra.arcs.ArcDay;
import com.renletra.arcs.ArcHour;
import com.renletra.arcs.ArcMinute;
import com.renletra.arcs.ArcMonth;
import com.renletra.arcs.ArcSecond;

import java.util.Calendar;

public class ArcClockWallpaperService extends WallpaperService {

	/**
	 * Created when the service is constructed and shared by every engine; each engine posts and
	 * cancels only its own mDrawClock runnable on it.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Overwritten by each onCreateEngine call and never cleared here, so it points at the latest
	 * engine only.
	 */
	public static ArcClockEngine currentEngine;
	public static final String SHARED_PREFS_NAME = "arcClockWallpaperSettings";
	public static final String BG_COLOR_PREF = "bgColorPref";
	public static final String TEXT_COLOR_PREF = "textColorPref";


	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		ArcClockEngine aEngine = new ArcClockEngine();
		currentEngine = aEngine;
		return aEngine;
	}


	class ArcClockEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener{

		private final Paint mPaint = new Paint();
		private final Paint tilePaint;
		private final Paint textPaint = new Paint();
		private float mCenterX;
		private float mCenterY;
		private float mOffset;
		/**
		 * Stroke width plus 5 pixels; drawCircleBounds uses it as the radius step between
		 * neighbouring arcs.
		 */
		private int strokePadding;
		/**
		 * Set from SystemClock.elapsedRealtime whenever the second arc snaps to a whole second, so
		 * updateArcs can add the time elapsed since then.
		 */
		private long lastSecondTime;
		private boolean textVisible;
		private boolean customClock;
		private int customClockSize;
		private int animationSpeed;
		private boolean twelveHourFormat;
		private boolean customColors;
		private boolean hasPattern;
		private boolean hasCustomBg;
		private int patternInt;
		private Shader mShader;
		private boolean bgChanged;
		private Uri customBgUri;
		private Bitmap bgBitmap;
		private boolean staticPosition;
		private boolean themeEnabled;
		private int bgColor;
		private int textColor;
		private boolean roundedCaps;
		private int hueOffset;


		private ArcSecond secArc;
		private Arc minArc;
		private Arc hourArc;
		private Arc dayArc;
		private Arc dateArc;
		private Arc monthArc;
		/**
		 * Reused HSV buffer: saturation and value come from preferences, and the hue is rewritten
		 * for each arc in every frame.
		 */
		private float hsv[];
		private final DrawFilter mFastDF;

		private boolean mVisible;
		private SharedPreferences mPrefs;
		private Calendar cal;



		/**
		 * The arcs and hsv must exist before checkPreferences runs, because it writes arc colors,
		 * animation speed and hsv entries.
		 */
		ArcClockEngine(){

			mPaint.setColor(Color.WHITE);
			mPaint.setAntiAlias(true);
			mPaint.setStyle(Paint.Style.STROKE);
			textPaint.setColor(Color.BLACK);
			textPaint.setStrokeWidth(1.2f); 
			textPaint.setStyle(Paint.Style.STROKE);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			textPaint.setAntiAlias(true);

			lastSecondTime = (SystemClock.elapsedRealtime()/1000);
			cal = Calendar.getInstance();
			secArc = new ArcSecond(60);
			minArc = new ArcMinute(60);
			hourArc = new ArcHour(24);
			dayArc = new ArcDay(7);
			// The date arc starts with the number of days in the current month; drawAllArcs
			// refreshes this maximum on every full redraw.
			dateArc = new ArcDate(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			monthArc = new ArcMonth(13);
			hsv = new float[3];

			mPrefs = ArcClockWallpaperService.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);

			// At this point no surface size is known, so the layout done here uses a zero center;
			// onSurfaceChanged lays the arcs out again with the real size.
			onSharedPreferenceChanged(mPrefs, null);

			checkPreferences();

			mFastDF = new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG, 0);
			tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		}


		/**
		 * Maps patternInt to a drawable resource and always clears hasCustomBg. Values 0 and
		 * anything unknown clear hasPattern so no tile is painted, yet they still return a bitmap
		 * so a shader can always be built. For example, 3 gives the burlap bitmap with hasPattern
		 * true.
		 */
		private Bitmap makeBitmap(){
			hasPattern = true;
			hasCustomBg = false;

			Bitmap bitmap;
			switch(patternInt){
			case -1:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.plain);
				break;
			case 0:
				hasPattern = false;
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.amoeba);
				break;
			case 1:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.amoeba);
				break;
			case 2:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.bricks);
				break;
			case 3:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.burlap);
				break;
			case 4:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.clouds);
				break;
			case 5:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.dark_grid);
				break;
			case 6:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.dark_noise);
				break;
			case 7:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.light_grid);
				break;
			case 8:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.linen);			
				break;
			case 9:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.sphere_grid);
				break;
			case 10:
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.tiles);			
				break;
			default:
				hasPattern = false;
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.amoeba);
			}
			return bitmap;
		}

		/**
		 * Rereads every preference regardless of which key changed, then redoes the layout because
		 * stroke size or clock size may have changed. The truncated center is doubled, so a center
		 * of 540.0 gives a width of 1080.
		 */
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			checkPreferences();
			drawCircleBounds((int)mCenterX*2, (int)mCenterY*2);
		}

		private void checkPreferences(){
			bgColor = mPrefs.getInt(BG_COLOR_PREF, 0xff444444);
			textColor = mPrefs.getInt(TEXT_COLOR_PREF, 0xff000000);
			textPaint.setColor(textColor);
			hueOffset = mPrefs.getInt("hueColorPref", 0);
			// Stored percentages become HSV fractions, so the default of 80 gives a saturation of
			// 0.8.
			hsv[1] = mPrefs.getInt("satColorPref", 80)/(float)100;
			hsv[2] = mPrefs.getInt("valColorPref", 100)/(float)100;
			textVisible = mPrefs.getBoolean("textVisiblePref", true);
			customClock = mPrefs.getBoolean("customClockSizePref", false);
			customClockSize = mPrefs.getInt("clockSizePref", 85);
			animationSpeed = mPrefs.getInt("animationSpeedPref", 100);
			secArc.setAnimationSpeed(animationSpeed);
			patternInt = mPrefs.getInt("patternPrefInt", 0);
			if(patternInt == -1 ){
				bgBitmap = null;
				bgBitmap = makeBitmap();
			} 
			// Each call decodes a bitmap and builds a new shader; REPEAT on both axes tiles it
			// across the whole canvas when drawn with drawPaint.
			mShader = new BitmapShader(makeBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			roundedCaps = mPrefs.getBoolean("arcRoundedPref", true);
			if(roundedCaps)
				mPaint.setStrokeCap(Paint.Cap.ROUND);
			else
				mPaint.setStrokeCap(Paint.Cap.BUTT);
			customColors = mPrefs.getBoolean("customColorsPref", false);
			if(customColors){
				secArc.setColor(mPrefs.getInt("secondArcColorPref", 0xffffffff));
				minArc.setColor(mPrefs.getInt("minuteArcColorPref", 0xffffffff));
				hourArc.setColor(mPrefs.getInt("hourArcColorPref", 0xffffffff));
				dayArc.setColor(mPrefs.getInt("dayArcColorPref", 0xffffffff));
				dateArc.setColor(mPrefs.getInt("dateArcColorPref", 0xffffffff));
				monthArc.setColor(mPrefs.getInt("monthArcColorPref", 0xffffffff));

			}
			// One preference sets both the stroke width and the ring spacing. With the default of
			// 30 the arcs sit 35 px apart, which leaves a 5 px gap between centered strokes.
			mPaint.setStrokeWidth(mPrefs.getInt("strokeSizePref", 30));
			strokePadding = mPrefs.getInt("strokeSizePref", 30) + 5;
			// The preference is named moveClockPref but its value is stored as staticPosition;
			// true keeps the clock centered and false lets it follow wallpaper scrolling.
			staticPosition = mPrefs.getBoolean("moveClockPref", true);
			twelveHourFormat = mPrefs.getBoolean("hourFormatPref", false);
			themeEnabled = mPrefs.getBoolean("themeEnabledPref", false);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}


		@Override
		public void onDestroy() {
			super.onDestroy();
			// Cancels any pending tick so the runnable cannot draw after the engine is gone.
			mHandler.removeCallbacks(mDrawClock);
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			// Showing the wallpaper triggers a full redraw, which also restarts the loop. Hiding
			// it cancels the pending tick, and mVisible being false stops drawFrame from posting
			// another.
			if (visible) {
				drawFrame(true);
			} else {			
				mHandler.removeCallbacks(mDrawClock);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// Layout must come before the redraw so the arc rectangles match the new size.
			drawCircleBounds(width, height);
			drawFrame(true);
		}


		/**
		 * The radius is 7/8 of the shorter half-dimension, or customClockSize percent of it.
		 * Rectangles are centered on the origin because paintArcsAndText translates the canvas to
		 * the clock center.
		 */
		private void drawCircleBounds(int width, int height){
			mCenterX = width/2f;
			mCenterY = height/2f;
			int padding = strokePadding;
			float clockSize;
			// For a 1080x1920 portrait surface: mCenterX is 540, the radius is 472.5, and with a
			// padding of 35 the month arc's radius is 472.5 - 175 = 297.5.
			if(width > height)
				clockSize = mCenterY*7/8;
			else
				clockSize = mCenterX*7/8;

			if(customClock){
				if(width > height)
					clockSize = mCenterY*customClockSize/100;
				else
					clockSize = mCenterX*customClockSize/100;					
			}
			// each arc sits one stroke padding further inside the previous one
			secArc.setRect(new RectF(-clockSize,-clockSize,clockSize,clockSize));
			minArc.setRect(new RectF(-clockSize+padding,-clockSize+padding,clockSize-padding,clockSize-padding));
			hourArc.setRect(new RectF(-clockSize+2*padding,-clockSize+2*padding,clockSize-2*padding,clockSize-2*padding));
			dayArc.setRect(new RectF(-clockSize+3*padding,-clockSize+3*padding,clockSize-3*padding,clockSize-3*padding));
			dateArc.setRect(new RectF(-clockSize+4*padding,-clockSize+4*padding,clockSize-4*padding,clockSize-4*padding));
			monthArc.setRect(new RectF(-clockSize+5*padding,-clockSize+5*padding,clockSize-5*padding,clockSize-5*padding));

		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			mHandler.removeCallbacks(mDrawClock);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {

			// The offset is always stored, but a redraw happens here only when the clock follows
			// scrolling.
			mOffset = xOffset;
			if(!staticPosition) drawFrame(false);
		}



		/**
		 * Posted by drawFrame; each run draws an incremental frame, and drawFrame then reposts the
		 * runnable.
		 */
		private final Runnable mDrawClock = new Runnable() {
			public void run() {
				drawFrame(false);
			}
		};


		/**
		 * lockCanvas can return null when the surface is not ready, so drawing is skipped then.
		 * The finally block makes sure a locked canvas is always posted. Removing callbacks before
		 * posting keeps at most one tick pending. The delay is 1000/animationSpeed ms in integer
		 * math, so the default of 100 gives 10 ms.
		 */
		void drawFrame(boolean drawAll) {

			final SurfaceHolder holder = getSurfaceHolder();

			Canvas c = null;

			try {
				c = holder.lockCanvas();
				if (c != null) {
					if(!drawAll) updateArcs(c);
					else drawAllArcs(c);	


				}
			} finally {
				if (c != null) holder.unlockCanvasAndPost(c);
			}
			mHandler.removeCallbacks(mDrawClock);
			if (mVisible){				
				mHandler.postDelayed(mDrawClock, 1000/animationSpeed);

			}
		}

		/**
		 * If the calendar second differs from the arc's base value, the second arc snaps to the
		 * whole second. At second 0, the minute is set whole, and the hour is recomputed either as
		 * a whole number (at minute 0) or with a minute fraction. At other seconds the minute gets
		 * a seconds fraction, for example 10:15:30 gives 15.5. If the second has not changed, the
		 * second arc is interpolated: 0.4 s after second 30 gives 30.4. The date and month arcs
		 * are left alone here.
		 */
		private void updateArcs(Canvas c){
			c.save();

			cal = Calendar.getInstance();
			if(secArc.getBaseValue() != cal.get(Calendar.SECOND)){
				secArc.setValue(cal.get(Calendar.SECOND));
				lastSecondTime = SystemClock.elapsedRealtime();

				if(secArc.getValue()%60 == 0){
					minArc.setValue(cal.get(Calendar.MINUTE));
					if(minArc.getValue()%60 == 0){
						if(twelveHourFormat){
							hourArc.setMax(12);
							hourArc.setValue(cal.get(Calendar.HOUR));
						} else {
							hourArc.setMax(24);
							hourArc.setValue(cal.get(Calendar.HOUR_OF_DAY));
						}
						if(hourArc.getValue()%1 == 0){
							// The weekday runs from 1 for Sunday to 7, plus hours/24, so Tuesday
							// 18:00 gives 3.75; this uses HOUR_OF_DAY even in twelve-hour mode.
							dayArc.setValue(cal.get(Calendar.DAY_OF_WEEK)+cal.get(Calendar.HOUR_OF_DAY)/(float)24);
						}
					} else {
						if(twelveHourFormat){
							hourArc.setMax(12);
							hourArc.setValue(cal.get(Calendar.HOUR)+minArc.getBaseValue()/(float)60);
						} else {
							hourArc.setMax(24);
							// The hour fraction is refreshed only once per minute, when the second
							// is 0; for example 14:45:00 gives 14.75.
							hourArc.setValue(cal.get(Calendar.HOUR_OF_DAY)+minArc.getBaseValue()/(float)60);
						}
					}
				}else minArc.setValue(cal.get(Calendar.MINUTE)+secArc.getValue()/(float)60);
			} else secArc.setValue((float) (cal.get(Calendar.SECOND) + ((SystemClock.elapsedRealtime()/1000.0 - lastSecondTime/1000.0))));
			paintArcsAndText(c);

			c.restore();
		}
		/**
		 * Sets every arc from the calendar with whole values and resets the timestamp used for
		 * interpolating seconds. Calendar.MONTH is zero-based, so the +1 gives the month arc
		 * values 1 to 12.
		 */
		private void drawAllArcs(Canvas c){
			c.save();

			cal = Calendar.getInstance();
			secArc.setValue(cal.get(Calendar.SECOND));
			lastSecondTime = SystemClock.elapsedRealtime();
			minArc.setValue(cal.get(Calendar.MINUTE));
			if(twelveHourFormat){
				hourArc.setMax(12);
				hourArc.setValue(cal.get(Calendar.HOUR));
			}
			else{
				hourArc.setMax(24);
				hourArc.setValue(cal.get(Calendar.HOUR_OF_DAY));
			}
			dayArc.setValue(cal.get(Calendar.DAY_OF_WEEK)+cal.get(Calendar.HOUR_OF_DAY)/(float)24);
			dateArc.setMax(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			dateArc.setValue(cal.get(Calendar.DAY_OF_MONTH));
			monthArc.setValue(cal.get(Calendar.MONTH)+1);


			paintArcsAndText(c);

			c.restore();

		}

		private void paintArcsAndText(Canvas c){

			boolean minVisible;
			boolean secVisible;
			boolean hourVisible;
			boolean dayVisible;
			boolean dateVisible;
			boolean monthVisible;

			// When the clock moves, the center shifts by a quarter of the width across the full
			// scroll range. With a center of 540, an offset of 0 gives 675 and an offset of 1
			// gives 405.
			if(staticPosition) c.translate(mCenterX, mCenterY); 
			else c.translate(mCenterX - mCenterX / 2 * (mOffset-0.5f), mCenterY);

			// The theme is applied on every frame and writes into bgColor, patternInt and
			// customColors, so those values stay in place until checkPreferences runs again.
			if(themeEnabled) setTheme();

			// drawColor fills the whole clip whatever the translation; the tiled pattern is then
			// drawn over it.
			c.drawColor(bgColor);


			if(hasPattern){
				tilePaint.setShader(mShader);
				c.drawPaint(tilePaint);

			}

			// The hue is the arc's ratio plus hueOffset, modulo 360, so a ratio of 300 with an
			// offset of 90 gives 30.
			hsv[0] = (secArc.getRatio()+hueOffset)%360;
			mPaint.setColor(customColors ? secArc.getColor() : Color.HSVToColor(hsv));
			secArc.updateArc();
			// An empty path draws nothing and also suppresses the arc's label below.
			secVisible = !secArc.getPath().isEmpty();
			if(secVisible) c.drawPath(secArc.getPath(), mPaint);

			hsv[0] = (minArc.getRatio()+hueOffset)%360;
			mPaint.setColor(customColors ? minArc.getColor() :  Color.HSVToColor(hsv));
			minArc.updateArc();
			minVisible = !minArc.getPath().isEmpty();
			if(minVisible)c.drawPath(minArc.getPath(), mPaint); 

			hsv[0] = (hourArc.getRatio()+hueOffset)%360;
			mPaint.setColor(customColors ?  hourArc.getColor() :Color.HSVToColor(hsv));
			hourArc.updateArc();
			hourVisible = !hourArc.getPath().isEmpty();
			if(hourVisible)c.drawPath(hourArc.getPath(), mPaint);

			hsv[0] = (dayArc.getRatio()+hueOffset)%360;
			mPaint.setColor(customColors ?  dayArc.getColor() :Color.HSVToColor(hsv));
			dayArc.updateArc();
			dayVisible = !dayArc.getPath().isEmpty();
			if(dayVisible)c.drawPath(dayArc.getPath(), mPaint);

			hsv[0] = (dateArc.getRatio()+hueOffset)%360;
			mPaint.setColor(customColors ?  dateArc.getColor() :Color.HSVToColor(hsv));
			dateArc.updateArc();
			dateVisible = !dateArc.getPath().isEmpty();
			if(dateVisible)c.drawPath(dateArc.getPath(), mPaint);

			hsv[0] = (monthArc.getRatio()+hueOffset)%360;
			mPaint.setColor(customColors ?  monthArc.getColor() :Color.HSVToColor(hsv));
			monthArc.updateArc();
			monthVisible = !monthArc.getPath().isEmpty();
			if(monthVisible)c.drawPath(monthArc.getPath(), mPaint);

			if(textVisible){
				// Second, minute and hour labels are skipped when their value is 0; the day, date
				// and month labels depend only on their paths being visible.
				if(secArc.getValue() != 0 && secVisible)c.drawTextOnPath(secArc.toString(), secArc.getPath(), -10f, 4, textPaint);
				if(minArc.getValue() != 0 && minVisible)c.drawTextOnPath(minArc.toString(), minArc.getPath(), -10f, 4, textPaint);
				if(hourArc.getValue() != 0 && hourVisible)c.drawTextOnPath(hourArc.toString(), hourArc.getPath(), -10f, 4, textPaint);
				if(dayVisible)c.drawTextOnPath(dayArc.toString(), dayArc.getPath(), -10f, 4, textPaint);
				if(dateVisible) c.drawTextOnPath(dateArc.toString(), dateArc.getPath(), -10f, 4, textPaint);
				if(monthVisible)c.drawTextOnPath(monthArc.toString(), monthArc.getPath(), -10f, 4, textPaint);
			}

		}
		
		/**
		 * Reads the theme preferences each frame but rebuilds the shader only when the theme
		 * pattern differs from patternInt, so a bitmap is not decoded every frame. The
		 * themeCustomColorsPref default of true means the theme arc colors are used unless that
		 * preference is turned off.
		 */
		private void setTheme(){
			bgColor = mPrefs.getInt("themeBgColorPref", 0xff000000);
			if(patternInt != mPrefs.getInt("themePatternPrefInt", 0)){
				patternInt = mPrefs.getInt("themePatternPrefInt", 0);
				mShader = new BitmapShader(makeBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			}
			textPaint.setColor(mPrefs.getInt("themeTextColorPref", 0xff000000));
			customColors = mPrefs.getBoolean("themeCustomColorsPref", true);
			secArc.setColor(mPrefs.getInt("themeSecondArcColorPref", 0xffffffff));
			minArc.setColor(mPrefs.getInt("themeMinuteArcColorPref", 0xffffffff));
			hourArc.setColor(mPrefs.getInt("themeHourArcColorPref", 0xffffffff));
			dayArc.setColor(mPrefs.getInt("themeDayArcColorPref", 0xffffffff));
			dateArc.setColor(mPrefs.getInt("themeDateArcColorPref", 0xffffffff));
			monthArc.setColor(mPrefs.getInt("themeMonthArcColorPref", 0xffffffff));
			
		}
	}
}

/*
 * Lays out function bricks as a grid of at most maxRow by maxColumn slots and reorders them by
 * drag and drop. At construction, initSizes converts the dip sizes to pixels and reads the screen
 * size; getImageWidthAndHeight then derives a square brick size and the gaps. Each view passed to
 * addView is wrapped in a SwapItem whose initialIndex is its slot. It gets a Rect in rectList,
 * which keeps one extra trailing slot, and goes to the wall object or waits in pendingViews until
 * setWall. dropBrick shifts slot indices and animates displaced bricks, layoutBricks turns indices
 * into Rects and view positions, and the mode fields decide how the back and home keys are
 * handled.
 */
package com.selrovan.android.personalui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.Item;
import vc.android.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * 此功能主要負責放置「功能鈕」。
 */
public class SwapButtons extends RelativeLayout {

	/** 目前模式 */
	public SwipeState mode = SwipeState.NORMAL;
	/** 先前模式 */
	public SwipeState previousMode = SwipeState.NORMAL;
	
	/** 功能磚集合 */
	public Set bricks = new TreeSet();
	/** 各位置的矩形 */
	public ArrayList rectList = new ArrayList();
	/** 動畫集合 */
	public ArrayList animations = new ArrayList();
	/** 目前可移動的功能磚 */
	public SwapItem currentBrick = null;
	
	/** 最大列數 */
	public int maxRow = 4;
	/** 最大行數 */
	public int maxColumn = 3;
	/** 功能磚左右Padding間格 */
	public int padding = 10;
	/** 功能磚上下Padding間格 */
	public int paddingV = 10;
	/** 功能磚水平Margin間格 */
	public int margin = 10;
	/** 功能磚縱向Margin間格 */
	public int marginV = 10;
	/** 功能磚寬 */
	public int brickWidth = 100;
	/** 功能磚高 */
	public int brickHeight = 100;
	/** 量測後的元件寬 */
	public int width;
	/** 量測後的元件高 */
	public int height;
	/** 功能磚位移動畫時間 */
	private int animDuration = 200;
	/** 功能磚揮動動畫時間 */
	int swingDuration = 240;
	int spareH;
	int spareI;
	/** 內容物變數 */
	private Item item;
	/** 內容物適用的Context */
	private Context context;
	/** 標頭高 */
	int headerHeight;
	/** 導覽列高 */
	int navigatorBarHeight;
	/** 描述文字高 */
	int textDescHeight;
	/** 第一頁標題文字高 */
	int msgSortItemHeight;
	/** 第二頁標題文字高 */
	int msgMyItemHeight;
	/** 螢幕尺寸高 */
	int screenHeight;
	/** 螢幕尺寸寬 */
	int screenWidth;
	
	/** 自定義圖示區域的高 */
	int customSettingHeight;
	/** 最後確定的圖示集合 */
	private ArrayList finalBricks = new ArrayList();
	/** 所屬的功能牆 */
	SwapButtonPerent wall;
	/** 尚未交給功能牆的 View */
	ArrayList pendingViews = new ArrayList();
	
	/** 以 dip 為單位的預設高度 */
	int headerDp = 25;
	/**
	 * Like headerDp, these dip values are read only by initSizes, which converts them once into
	 * the pixel heights above; changing them later does not affect layout.
	 */
	int mNavigatorBarDp = 45;
	int textDescDp = 30;
	int msgSortItemDp = 30;
	int msgMyItemDp = 30;

	// ////////////////////////////////////////////////
	//
	// 建構式
	//
	// ////////////////////////////////////////////////

	public SwapButtons(Context context) {
		// Every constructor runs initSizes, so brick size, gaps and the first trailing Rect exist
		// before any addView call.
		super(context);
		initSizes(context);
	}

	public SwapButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSizes(context);
	}

	public SwapButtons(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSizes(context);
	}

	/**
	 * Scans the whole set linearly, because the TreeSet is not keyed by slot index, and returns
	 * the brick whose initialIndex equals index.
	 */
	private SwapItem findBrick(Set bricks, int index) {
		SwapItem brick = null;
		for (Iterator it = bricks.iterator(); it.hasNext();) {
			brick = (SwapItem) it.next();
			if ((brick).initialIndex == index)
				break;
			else {
				// Resetting on each miss makes the method return null when no brick holds the
				// index, including on an empty set, instead of the last brick visited.
				brick = null;
			}
		}
		return brick;
	}

	/**
	 * Collects bricks whose initialIndex lies in the inclusive range firstIndex..lastIndex into a
	 * new TreeSet; an empty set results when firstIndex is greater than lastIndex.
	 */
	private Set bricksInRange(Set bricks, int firstIndex, int lastIndex) {
		Set _bricks = new TreeSet();
		for (Iterator i = bricks.iterator(); i.hasNext();) {
			SwapItem brick = (SwapItem) i.next();
			if (brick.initialIndex >= firstIndex
					&& brick.initialIndex <= lastIndex)
				_bricks.add(brick);
		}
		return _bricks;
	}
	/**
	 * Attaches the rotate animation stored at brick.position to the brick's view; a missing index
	 * makes getBrick return null and this line throws.
	 */
	void playBrickAnimation(int index) {
		SwapItem brick = getBrick(index);
		brick.view.setAnimation((Animation) this.animations.get(brick.position));
	}
	/**
	 * Both bricks are looked up before either index changes; after brickX takes y, a lookup of y
	 * could return brickX instead of brickY.
	 */
	private void swapPositions(int x, int y) {
		SwapItem brickX = getBrick(x);
		SwapItem brickY = getBrick(y);
		(brickX).initialIndex = y;
		(brickY).initialIndex = x;
		// Clearing lastIndex means a later hover over any slot other than the brick's own counts
		// as a new target in dropBrick.
		brickX.lastIndex = -1;
		brickY.lastIndex = -1;
		this.bricks.add(brickX);
		this.bricks.add(brickY);
	}

	/**
	 * Must run before any layout: it fills the pixel sizes that getImageWidthAndHeight, onMeasure
	 * and layoutBricks read.
	 */
	private void initSizes(Context context) {
		Logger.logDebug("SwapButtons 執行順序", "init()");
		this.context = context;
		// Focus in touch mode lets this view receive the key events handled in onKeyDown.
		setFocusable(true);
		setFocusableInTouchMode(true);

		Logger.logDebug("SwapButtons init()", "AAA mWidth : " + brickWidth);
		Logger.logDebug("SwapButtons init()", "AAA mHeight : " + brickHeight);
		Logger.logDebug("SwapButtons init()", "AAA mPadding : " + padding);
		Logger.logDebug("SwapButtons init()", "AAA mMargin : " + margin);
		Logger.logDebug("SwapButtons init()", "AAA mPaddingV : " + paddingV);
		Logger.logDebug("SwapButtons init()", "AAA mMarginV : " + marginV);
		Logger.logDebug("SwapButtons init()", "000 width : " + width);
		Logger.logDebug("SwapButtons init()", "000 height : " + height);

		// 把值轉成px
		padding = (int) dipToPixel(this.context, padding);
		paddingV = (int) dipToPixel(this.context, paddingV);
		margin = (int) dipToPixel(this.context, margin);
		marginV = (int) dipToPixel(this.context, marginV);

		// Each dipToPixel call also refreshes screenHeight and screenWidth, so by the next
		// subtraction both hold the display size.
		headerHeight = (int) dipToPixel(this.context, headerDp);
		navigatorBarHeight = (int) dipToPixel(this.context, mNavigatorBarDp);
		textDescHeight = (int) dipToPixel(this.context, textDescDp);
		msgSortItemHeight = (int) dipToPixel(this.context, msgSortItemDp);
		msgMyItemHeight = (int) dipToPixel(this.context, msgMyItemDp);

		Logger.logDebug("SwapButtons init()", "BBB mPadding : " + padding);
		Logger.logDebug("SwapButtons init()", "BBB mMargin : " + margin);
		Logger.logDebug("SwapButtons init()", "BBB mPaddingV : " + paddingV);
		Logger.logDebug("SwapButtons init()", "BBB mMarginV : " + marginV);
		Logger.logDebug("SwapButtons init()", "BBB mNavigatorBar : " + navigatorBarHeight);
		Logger.logDebug("SwapButtons init()", "BBB mTextDesc : " + textDescHeight);

		Logger.logDebug("SwapButtons init()", "BBB mTextFirstPage : "
				+ msgSortItemHeight);
		Logger.logDebug("SwapButtons init()", "BBB mTextSecondPage : "
				+ msgMyItemHeight);
		Logger.logDebug("SwapButtons init()", "BBB mScreenHeight : "
				+ screenHeight);

		// Height left for the icon area. Example at density 2.0 with screenHeight 1280: 1280 - 50
		// - 90 - 60 - 60 = 1020 px.
		customSettingHeight = screenHeight - headerHeight - navigatorBarHeight
				- textDescHeight - msgSortItemHeight;

		Logger.logDebug("SwapButtons init()", "CCC mCustomSettingHeight : "
				+ customSettingHeight);
		// Called after the conversions because it needs customSettingHeight and the pixel
		// paddings; it overwrites brickWidth and brickHeight and may overwrite the gaps.
		getImageWidthAndHeight();
		// Seeds the trailing slot Rect; each brick added later appends one more, so rectList stays
		// one longer than bricks.
		rectList.add(new Rect());
	}


	/** 讓該 View 移到最上層 */
	private void bringBrickToFront(View view) {
		// Draws the dragged view above its siblings in its parent.
		view.bringToFront();
	}
	/** 執行動畫 */
	void runAnimation(View view, Animation animation) {

		// A running animation is cancelled and reset first so its state does not carry into the
		// new one.
		Animation _anim = view.getAnimation();
		
		if (_anim != null) {
			_anim.cancel();
			_anim.reset();
		}
		view.startAnimation(animation);
	}
	/** 設定模式
	 * @param newMode 新模式
	 */
	void setMode(SwipeState newMode) {
		// Assigning only on a real change keeps previousMode from being overwritten when the same
		// mode is set twice.
		if (newMode != mode) {
			previousMode = mode;
			mode = newMode;
		}
	}
	/**
	 * 取得索引為 index 的功能磚
	 * @param index
	 * @return 特定的功能磚
	 */
	private SwapItem getBrick(int index) {

		// Returns null when no brick holds index; layoutBricks and swapPositions dereference the
		// result without a check.
		return findBrick(this.bricks, index);
	}
	/**
	 * 讓該功能磚進入可移動狀態
	 * @param view
	 */
	final void setItemCanMove(View view) {
		// The tag is the SwapItem stored by addView; a view without one fails the cast or yields
		// null.
		currentBrick = ((SwapItem) view.getTag());

		bringBrickToFront(view);
		
		// A moving brick is skipped by layoutBricks, so its view is not snapped back to its slot
		// during the drag.
		currentBrick.moving = true;
	}

	public float dipToPixel(Context context, float dip) {

		Resources r = null;
		// Without a Context the system display metrics are used.
		if (context == null) {

			r = Resources.getSystem();
		} else {
			r = context.getResources();
		}
		DisplayMetrics metrics = r.getDisplayMetrics();
		// dip * density
		Logger
				.logDebug("computeDIPtoPixel", "metrics.density : "
						+ metrics.density);
		Logger.logDebug("computeDIPtoPixel", "dip : " + dip);
		Logger.logDebug("computeDIPtoPixel", "px : " + dip * metrics.density);
		// Example: 10 dip at density 1.5 gives 15.0 px; callers truncate it with an int cast.
		float px = dip * metrics.density;
		// Screen size is refreshed on every call as a side effect that initSizes relies on.
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		return px;
	}
	/**
	 * 已有功能牆就把 View 交給它，否則先暫存
	 * @param buttons
	 * @param view
	 */
	public void dispatchToWall(SwapButtons buttons, View view) {
		// The view is given to the wall with this as owner, or kept in order until setWall hands
		// it over.
		if (wall != null)
			wall.addButton(this, view);
		else
			pendingViews.add(view);
	}
	
	/**
	 * 把功能磚放到觸控點所在的位置，並移動其他功能磚
	 * @param brick
	 * @param x
	 * @param y
	 */
	public void dropBrick(SwapItem brick, int x, int y) {
		// Finds the occupied slot under (x, y), records it as the target in brick.lastIndex, and
		// then shifts the bricks between the brick's slot and the target. Only Rects of slots
		// holding a brick are tested here.
		boolean existing = bricks.contains(brick);
		for (Iterator iterator = bricks.iterator(); iterator.hasNext();) {
			SwapItem _brick = (SwapItem) iterator.next();

			Rect r = (Rect) rectList.get(_brick.initialIndex);
			if (r.contains(x, y)) {
				if (!existing) {
					brick.selected = true;
					if (!equals(brick.buttons)) {
						if (brick.buttons != null)
							brick.buttons.bricks.remove(brick);
						// A brick from another container is appended as the last slot and then
						// moved to the target like a backward drag.
						brick.initialIndex = bricks.size();
						bricks.add(brick);
						// Adds a Rect for the appended brick to keep the extra trailing Rect.
						rectList.add(new Rect());
						brick.lastIndex = _brick.initialIndex;
						brick.buttons = this;
					}
					// Leaving the loop right after changing bricks avoids calling next() on the
					// TreeSet iterator, which would throw ConcurrentModificationException.
					break;
				} else {

					if (brick.buttons != null && !equals(brick.buttons)) {
						brick.buttons.bricks.remove(brick);
						brick.buttons = null;
					}
					// Hovering over the slot already recorded, or over the brick's own slot,
					// changes nothing, so repeated moves over one slot trigger one shift only.
					if (_brick.initialIndex != brick.lastIndex
							&& brick.initialIndex != _brick.initialIndex) {
						brick.selected = true;
						brick.lastIndex = _brick.initialIndex;
						break;
					}
				}
			} else
				continue;
		}
		if (brick.selected) {
			brick.selected = false;

			// Example: brick at slot 5 dropped on slot 2 is backwards and shifts slots 2..4; brick
			// at 1 dropped on 3 is forward and shifts slots 2..3.
			boolean backwards = brick.lastIndex < brick.initialIndex;
			int firstIndex = backwards ? brick.lastIndex : brick.initialIndex + 1, lastIndex = backwards ? brick.initialIndex - 1
					: brick.lastIndex;

			for (Iterator iterator = bricksInRange(bricks, firstIndex,
					lastIndex).iterator(); iterator.hasNext();) {

				SwapItem _brick = (SwapItem) iterator.next();

				// Backwards, each displaced brick slides one slot toward higher indices; forward,
				// one toward lower indices.
				int _destination = 0;
				if (backwards) {
					_destination = _brick.initialIndex + 1;
				}
				else {
					_destination = _brick.initialIndex - 1;
				}

				Rect destination = (Rect) rectList.get(_destination);

				final int widthDelta = destination.left - _brick.view.getLeft();
				final int heightDelta = destination.top - _brick.view.getTop();

				int scrolldx = 0;
				int scrolldy = 0;
				// When an earlier slide is still running, the new one starts from its current
				// offset so the view continues from where it is.
				Animation prev = _brick.view.getAnimation();
				if (prev != null
						&& prev instanceof TimedTranslateAnimation) {
					TimedTranslateAnimation tr = (TimedTranslateAnimation) prev;
					scrolldx = tr.getCurrentX();
					scrolldy = tr.getCurrentY();
				}

				// The offsets are measured from the view's laid-out left and top to the target
				// Rect, since the view keeps its layout position while it animates.
				final TimedTranslateAnimation trans = new TimedTranslateAnimation(
						scrolldx, widthDelta, scrolldy, heightDelta);
				// The listener gets the destination slot and brick, so it can act on them when the
				// slide ends.
				trans.setAnimationListener(new SlotAnimationListener(this, _destination, _brick));
				trans.setDuration(animDuration);
				trans.playOn(_brick.view);
				
			}

			// Bubbles the dragged brick through adjacent swaps. Example: from 5 to 2 it swaps
			// (5,4), (4,3), (3,2); it ends at 2 and the others move to 3, 4 and 5.
			int destination = brick.initialIndex;
			int initialIndex = brick.lastIndex;
			if (destination != initialIndex) {
				if (backwards) {
					for (int i = destination; i > initialIndex; i--)
						swapPositions(i, i - 1);
				} else {
					for (int i = destination; i < initialIndex; i++)
						swapPositions(i, i + 1);
				}
			}
		}
	}

	/**
	 * 切換晃動（編輯）模式，並設定功能磚是否可點擊
	 * @param swingMode
	 */
	public void setSwingMode(boolean swingMode) {
		// In swing mode bricks stop taking clicks so touches go to dragging; leaving it makes them
		// clickable again.
		setMode(swingMode ? SwipeState.SWING : SwipeState.NORMAL);
		for (Iterator iterator = bricks.iterator(); iterator.hasNext();) {
			SwapItem brick = (SwapItem) iterator.next();
			if (swingMode) {

				// Clears any attached animation on every brick in both modes.
				brick.view.clearAnimation();
				brick.view.setClickable(false);
			} else {
				brick.view.clearAnimation();
				brick.view.setClickable(true);
			}
		}
	}
	/**
	 * 佈置功能磚
	 */
	protected void layoutBricks(boolean changed, int l, int t, int r, int b) {

		Logger.logDebug("SwapButtons 執行順序", "onMagicLayout()");
		Logger.logDebug("onMagicLayout()", "-----------------Start-----------------");
		Logger.logDebug("SwapButtons onMagicLayout", "width : " + width);
		Logger.logDebug("SwapButtons onMagicLayout", "height : " + height);
		Logger.logDebug("SwapButtons onMagicLayout", "changed : " + changed);
		Logger.logDebug("SwapButtons onMagicLayout", "l : " + l);
		Logger.logDebug("SwapButtons onMagicLayout", "t : " + t);
		Logger.logDebug("SwapButtons onMagicLayout", "r : " + r);
		Logger.logDebug("SwapButtons onMagicLayout", "b : " + b);
		Logger.logDebug("SwapButtons onMagicLayout", "mMargin : " + margin);
		Logger.logDebug("SwapButtons onMagicLayout", "mMarginV : " + marginV);
		Logger.logDebug("SwapButtons onMagicLayout", "mPadding : " + padding);
		Logger.logDebug("SwapButtons onMagicLayout", "mPaddingV : " + paddingV);
		Logger.logDebug("SwapButtons onMagicLayout", "mWidth : " + brickWidth);
		Logger.logDebug("SwapButtons onMagicLayout", "mHeight : " + brickHeight);

		// The first slot starts one padding from the left edge and one paddingV below the top edge
		// passed in.
		int left = l + padding;
		int top = t + paddingV;
		Logger.logDebug("SwapButtons onMagicLayout left = l + mPadding ","000 left : " + left);
		Logger.logDebug("SwapButtons onMagicLayout top = t + mPaddingV + mTextFirstPage ","000 top : " + top);
		Logger.logDebug("onMagicLayout() ", "Bricklist.size() : " + bricks.size());
		Logger.logDebug("onMagicLayout() ", "rectList.size() : " + rectList.size());
		// Refilled on each pass in slot order, so getFinalbricklist reflects the latest layout.
		finalBricks.clear();

		// Every index from 0 to bricks.size() - 1 must belong to one brick, because getBrick
		// returns null for an index no brick holds.
		for (int i = 0; i < bricks.size(); i++) {

			Logger.logDebug("onMagicLayout() ","SwapButtonComparable brick = getBrick(" + i + ")");
			SwapItem brick = getBrick(i);
			Rect rect = (Rect) rectList.get(i);
			Logger.logDebug("onMagicLayout()", "getBrick(" + i + ")");
			Logger.logDebug("onMagicLayout()", "rect(" + i + ").left : " + rect.left);
			Logger.logDebug("onMagicLayout()", "rect(" + i + ").top : " + rect.top);
			Logger.logDebug("onMagicLayout()", "rect(" + i + ").bottom : " + rect.bottom);
			Logger.logDebug("onMagicLayout()", "rect(" + i + ").right : " + rect.right);

			// Each slot Rect is rewritten on every pass; dropBrick uses these Rects for hit tests
			// and animation targets.
			rect.left = left;
			rect.top = top;
			rect.right = left + brickWidth;
			rect.bottom = top + brickHeight;

			Logger.logDebug("onMagicLayout()", "AAA left : " + left);
			Logger.logDebug("onMagicLayout()", "AAA top : " + top);
			Logger.logDebug("onMagicLayout()", "BBB left + mWidth = " + (left + brickWidth));
			Logger.logDebug("onMagicLayout()", "BBB rect(" + i + ").left : " + rect.left);
			Logger.logDebug("onMagicLayout()", "BBB rect(" + i + ").top : " + rect.top);
			Logger.logDebug("onMagicLayout()", "BBB rect(" + i + ").bottom : " + rect.bottom);
			Logger.logDebug("onMagicLayout()", "BBB rect(" + i + ").right : " + rect.right);

			// With maxColumn 3, slots 2, 5 and 8 end a row: left returns to the start, and the
			// next row begins marginV below this row's bottom, plus t.
			if ((i + 1) % maxColumn == 0) {
				left = l + padding;
				// With maxRow 4 and maxColumn 3, after slot 5 (six bricks) an extra
				// msgMyItemHeight + marginV gap is left, splitting the grid into two halves of two
				// rows.
				if((i + 1) == (maxRow / 2) * maxColumn){
					top = rect.bottom + t + marginV+msgMyItemHeight+marginV;
				}else{
					top = rect.bottom + t + marginV;
				}		
				
			} else{
				left = rect.right + margin;
			}

			Logger.logDebug("onMagicLayout()", "XXX 判斷處理後 left : " + left);
			Logger.logDebug("onMagicLayout()", "XXX 判斷處理後 top : " + top);
			// A brick being dragged keeps its current view position; only its Rect is updated.
			Logger.logDebug("onMagicLayout()", "SSS 檢查 (!brick.moving) : " + (!brick.moving));

			/** 該 brick 假如「moving」是 false，則執行該代碼 */
				if (!brick.moving) {

					Logger.logDebug("onMagicLayout()","DDD (!brick.moving)");
					Logger.logDebug("onMagicLayout()", "DDD left : " + left);
					Logger.logDebug("onMagicLayout()", "DDD top : " + top);
					Logger.logDebug("onMagicLayout()", "DDD rect(" + i + ").left : " + rect.left);
					Logger.logDebug("onMagicLayout()", "DDD rect(" + i + ").top : " + rect.top);
					Logger.logDebug("onMagicLayout()", "DDD rect(" + i + ").right : " + rect.right);
					Logger.logDebug("onMagicLayout()", "DDD rect(" + i + ").bottom : " + rect.bottom);
					/** 去改變內容物佈局的位置 */
					brick.view.layout(rect.left, rect.top, rect.right,
							rect.bottom);
					Logger.logDebug("onMagicLayout()", "DXX left : " + left);
					Logger.logDebug("onMagicLayout()", "DXX top : " + top);
					Logger.logDebug("onMagicLayout()", "DXX rect(" + i+ ").left : " + rect.left);
					Logger.logDebug("onMagicLayout()", "DXX rect(" + i + ").top : " + rect.top);
					Logger.logDebug("onMagicLayout()", "DXX rect(" + i + ").right : " + rect.right);
					Logger.logDebug("onMagicLayout()", "DXX rect(" + i + ").bottom : " + rect.bottom);
				}
				
				Logger.logDebug("onMagicLayout()", "EEE (" + i + ") left : " + left);
				Logger.logDebug("onMagicLayout()", "EEE (" + i + ") top : " + top);
				Logger.logDebug("onMagicLayout()", "EEE left = rect.right + mPadding;");
				Logger.logDebug("onMagicLayout()", "EEE left : " + left);
				Logger.logDebug("onMagicLayout()", "EEE rect.right : " + rect.right);
				Logger.logDebug("onMagicLayout()", "EEE mPadding : " + padding);
				Logger.logDebug("onMagicLayout()", "EEE rect.right + mPadding : "+ (rect.right + padding));
				Logger.logDebug("onMagicLayout()", "EEE left : " + left);
				Logger.logDebug("brick", "onmagic:"+brick.item.getId());
				
				
				// Collects the bricks in slot order 0..size-1.
				finalBricks.add(brick);
		}
		
		// The trailing Rect gets the position following the last brick; with no bricks it becomes
		// the first slot at (l + padding, t + paddingV).
		int size = rectList.size() - 1;
		
		Rect rect = (Rect) rectList.get(size);
		rect.right = left + brickWidth;
		rect.bottom = top + brickHeight;
		rect.left = left;
		rect.top = top;
		Logger.logDebug("onMagicLayout()", "-----------------End-----------------");
	}
	
	@Override
	public void addView(View view) {

		// WRAP_CONTENT is replaced at once by the computed brick size, so each brick gets the same
		// fixed size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		params.width = brickWidth;
		params.height = brickHeight;
		view.setLayoutParams(params);

		// The view's id is passed to the new SwapItem.
		SwapItem brick = new SwapItem(view, view.getId());
		
		// setItem must be called before addView, or the brick's item is null and layoutBricks
		// fails when it logs the item id.
		brick.item = this.getItem();
		// The tag links the view back to its SwapItem for setItemCanMove and the listeners.
		view.setTag(brick);
		
		// The new brick is added to bricks and gets a Rect in rectList and an animation in
		// animations.
		bricks.add(brick);
		rectList.add(new Rect());
		animations
				.add(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
		// Long click and touch listeners are given this container and the view.
		view.setOnLongClickListener(new ItemLongClickListener(this, view));
		view.setOnTouchListener(new ItemTouchListener(this, view));

		// super.addView is not called, so this method does not attach the view to this layout; the
		// wall receives it, or pendingViews holds it.
		dispatchToWall(this, view);
	}
	
	public Set getBricklist() {
		return this.bricks;
	}
	/**
	 * @return 功能磚最後確定的集合
	 */
	public ArrayList getFinalbricklist() {
		// The list is rebuilt by each layoutBricks pass, so it is empty before the first one.
		return this.finalBricks;
	}
	/**
	 * 取得圖示的寬度及高度
	 */
	public void getImageWidthAndHeight(){

		Logger.logDebug("SwapButtons getImageWidthAndHeight()","-------------------------Start------------------------");
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", " mScreenWidth : " + screenWidth);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", " mScreenHeight : " + screenHeight);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", " mCustomSettingHeight : " + customSettingHeight);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", " mPadding : " + padding);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", " mMargin : " + margin);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", " mTextFirstPage : " + msgSortItemHeight);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", " mPaddingV : " + paddingV);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", " mMarginV : " + marginV);
		
		// Fits maxColumn square bricks into the screen width. Example: (720 - 2*20 - 2*20) / 3 =
		// 213 px.
		int pxImageWith = (screenWidth - 2 * padding - (maxColumn - 1)* margin) / maxColumn;
		int pxImageHeight = pxImageWith;
		
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "AAA pxImageWith : " + pxImageWith);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "AAA pxImageHeight : " + pxImageHeight);

		// Height the grid would need at that size. Example: 40 + 4*213 + 4*20 + 60 = 1032 px.
		int checkHeight = (2 * paddingV) + (maxRow * pxImageHeight) + (maxRow * marginV) + (msgMyItemHeight);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB (2 * mPaddingV) : " + (2 * paddingV));
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB (2 * mPaddingV) + (mMaxRow * pxImageHeight) : " + ((2 * paddingV) + (maxRow * pxImageHeight)));
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB (2 * mPaddingV) + (mMaxRow * pxImageHeight)+ (mMaxRow * mMarginV) : " + (((2 * paddingV) + (maxRow * pxImageHeight) + (maxRow * marginV))));
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB (2 * mPaddingV) + (mMaxRow * pxImageHeight)+ (mMaxRow * mMarginV) + mTextSecondPage  : " + (((2 * paddingV) + (maxRow * pxImageHeight) + (maxRow * marginV) + (msgMyItemHeight))));
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB mCustomSettingHeight : " + customSettingHeight);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB pxImageWith : " + pxImageWith);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB pxImageHeight : " + pxImageHeight);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB checkHeight : " + checkHeight);

		// Example: 1032 > 1020, so the bricks are shrunk to fit the height.
		boolean imageReajust = checkHeight > customSettingHeight;
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "CCC if (checkHeight > mCustomSettingHeight) : " + imageReajust);

		
		if (imageReajust) {
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "AAA 重新 計算 圖示高度 ");
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "AAA (mCustomSettingHeight ) :"+ customSettingHeight);
			
			// The integer division happens before the float conversion, so this logged value has
			// no fraction.
			float fImageHeight = ((customSettingHeight - msgMyItemHeight - (maxRow * marginV) - (2 * paddingV)) / maxRow);
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "XXX fImageHeight : " + fImageHeight);
			
			// Example: (1020 - 60 - 4*20 - 40) / 4 = 210 px, used for both sides.
			pxImageWith = (int)((customSettingHeight - msgMyItemHeight - (maxRow * marginV) - (2 * paddingV)) / maxRow);
			pxImageHeight = pxImageWith;
			
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "AAA pxImageWith : " + pxImageWith);
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "AAA pxImageHeight : " + pxImageHeight);
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "AAA 重新 計算 橫向間隙 ");
			
			// This float value is only logged; the int computation below sets the gap.
			float fMargin_Adjustment = (screenWidth - (fImageHeight * maxColumn )) / (maxColumn + 1);
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "XXX fMargin_Adjustment : " + fMargin_Adjustment);
			
			// Spreads the spare width over maxColumn + 1 gaps, so the edges match the gaps between
			// bricks. Example: (720 - 630) / 4 = 22 px.
			margin = (int)(screenWidth - (pxImageWith * maxColumn)) / (maxColumn + 1);
			padding = margin;

			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "AAA mPadding : " + padding);
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "AAA mMargin : " + margin);
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "AAA mPaddingV : " + paddingV);
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "AAA mMarginV : " + marginV);

		} else {
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB 重新 計算 縱向間隙 ");

			// The bricks fit, so spare height is spread over maxRow gaps. Example with
			// customSettingHeight 1100: (1100 - 60 - 852 - 40) / 4 = 37 px.
			marginV = (customSettingHeight - msgMyItemHeight - (maxRow * pxImageHeight) -  (2 * paddingV)) / maxRow;
			paddingV = marginV;

			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB mPadding : " + padding);
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB mMargin : " + margin);
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB mPaddingV : " + paddingV);
			Logger.logDebug("SwapButtons getImageWidthAndHeight()", "BBB mMarginV : " + marginV);

		}

		// Bricks stay square; width and height always take the same value.
		this.brickWidth = pxImageWith;
		brickHeight = pxImageHeight;

		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "CCC mWidth : " + this.brickWidth);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "CCC mHeight : " + brickHeight);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "CCC mPadding : " + padding);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "CCC mMargin : " + margin);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "CCC mPaddingV : " + paddingV);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()", "CCC mMarginV : " + marginV);
		Logger.logDebug("SwapButtons getImageWidthAndHeight()","-------------------------End------------------------");
	}
	
	/**
	 * @return 內容物的 item
	 */
	public Item getItem() {
		return this.item;
	}

	/** 
	 * 鍵盤按鈕被按下觸發的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The return value is discarded; the keyCode parameter drives the checks.
		event.getKeyCode();
		// Back leaves swing mode and turns editing off on the wall; during a move it is consumed
		// so the move is not interrupted. Home is consumed only in swing mode; other keys go to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mode == SwipeState.SWING) {
				setMode(SwipeState.NORMAL);
				// Needs the wall to be set; with no wall this line throws.
				wall.setEditable(false);
				return true;
			} else if (mode == SwipeState.MOVE) {
				return true;
			}
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			if (mode == SwipeState.SWING) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Calculate the preferred width and height of your view based on your
		// needs.
		int _width = maxColumn * brickWidth + (maxColumn - 1) * margin+ 2*padding;
		int _height = maxRow * brickHeight + maxRow *marginV+2*paddingV+ msgSortItemHeight+ headerHeight;
	
		// Cached here for the logging in layoutBricks.
		width = _width;
		height = _height;
		setMeasuredDimension(width, height);

	}
	/**
	 * 主要觸發點擊事件
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent pointF) {
		// No handling of its own; the listeners set in addView handle touches on bricks.
		return super.onTouchEvent(pointF);
	}
	/**
	 * 移除功能磚
	 */
	@Override
	public void removeView(View view) {
		// Removal is delegated to the wall; the wall must be set first.
		wall.removeView(view);
	}
	/**
	 * 設定內容物
	 * @param item 內容物
	 */
	public void setItem(Item item) {
		// Each later addView copies this item into its new SwapItem; bricks already added keep the
		// earlier item.
		this.item = item;
	}

	/**
	 * 設定所屬的功能牆，並交出暫存的 View
	 * @param pWall
	 */
	public void setWall(SwapButtonPerent pWall) {
		// Views queued before the wall existed are handed over in the order they were added.
		wall = pWall;
		for (Iterator iterator = pendingViews.iterator(); iterator.hasNext();) {
			View view = (View) iterator.next();
			pWall.addButton(this, view);
		}
		// Clearing prevents a later setWall call from adding the same views again.
		pendingViews.clear();
	}

}

package com.cytafen.host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import additional.common.utility.PointF;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.cytafen.activity.GTanxView;
import com.cytafen.ironcrusade.IronCrusadeActivity;
import com.cytafen.ironcrusade.ResourceStorageService;
import com.lorsarel.billinggoogle.Consts;
import com.lorsarel.gtanx.common.controls.camera.Camera;
import com.lorsarel.gtanx.common.controls.scenes.SceneAbstract;
import com.lorsarel.gtanx.common.controls.scenes.SceneGame;
import com.lorsarel.gtanx.common.controls.scenes.SceneManager;
import com.lorsarel.gtanx.common.data.ResourceStorageController;
import com.lorsarel.gtanx.common.interfaces.objects.IScene;
import com.lorsarel.gtanx.common.logic.Physics;
import com.lorsarel.gtanx.common.logic.control.player.PlayerMoveControl;
import com.lorsarel.gtanx.common.logic.control.player.PlayerPowderControl;
import com.lorsarel.gtanx.common.objects.BattleField;
import com.lorsarel.gtanx.common.objects.units.PlayerWarrior;
import com.lorsarel.gtanx.common.objects.units.Warrior;
import com.lorsarel.gtanx.common.objects.weapons.Ammo;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.common.ui.buttons.UIButton;
import com.lorsarel.gtanx.common.ui.containers.UIContainer;
import com.lorsarel.gtanx.common.ui.windows.UITimeWindow;
import com.lorsarel.opengl.GLRenderer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Stands in for the Android device that the game runs on, inside a Robolectric run: binds the
 * storage service as Android would, starts IronCrusadeActivity through the activity controller,
 * draws frames through the game's GLRenderer with StandInGL, feeds it touches and keys, and
 * prints what the game shows: scenes, its log, toasts, dialogs, started activities, views laid
 * over the game and, on request, the windows of the current scene's UI or the battle's state.
 */
public class Device {

	/** Device time of one frame, unless the scene pads its frames to a longer span. */
	private static final int FRAME_MS = 16;

	/** Steps in which drag and pinch move their pointers. */
	private static final int MOVE_STEPS = 10;

	private final int width;
	private final int height;
	private final PrintStream out;

	private ActivityController<IronCrusadeActivity> activity;
	private ServiceController<ResourceStorageService> service;
	private GTanxView view;
	private GLRenderer renderer;
	private GL10 gl;
	private boolean resumed;

	private int frame;
	private long downTime;
	private String shownScene;
	private int shownToasts;
	private int shownDialogs;
	private VideoView shownVideo;
	private List<String> shownViews = new ArrayList<String>();

	/**
	 * Screen size in pixels, landscape; mdpi, so that pixels and dp agree. Set before the activity
	 * starts.
	 */
	public Device(int width, int height, PrintStream out) {
		this.width = width;
		this.height = height;
		this.out = out;
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-land-mdpi");
		ShadowLog.stream = out;
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/**
	 * What Android does for a launch: the storage service is created and bound (Robolectric never
	 * calls onBind itself), the activity is created, started, resumed and shown, then its GL
	 * surface is created and sized.
	 */
	public void start() {
		Application application = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(application, ResourceStorageService.class);
		service = Robolectric.buildService(ResourceStorageService.class, bind).create();
		shadowOf(application).setComponentNameAndServiceForBindService(
				new ComponentName(application, ResourceStorageService.class), service.get().onBind(bind));
		// A device has an id, which the statistics requests carry.
		Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "host-device");
		// No Market app is installed here, so its billing service cannot be bound.
		shadowOf(application).declareActionUnbindable(Consts.MARKET_BILLING_SERVICE_ACTION);
		activity = Robolectric.buildActivity(IronCrusadeActivity.class).create().start().resume().visible();
		resumed = true;
		RelativeLayout layout = activity.get().getLayout();
		for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof GTanxView) {
				view = (GTanxView) layout.getChildAt(i);
			}
		}
		out.println("activity started");
		if (view != null) {
			renderer = view.renderer;
			view.requestFocus();
			createSurface();
		}
		report();
	}

	/** A new GL context, as after a launch or a return to the foreground. */
	private void createSurface() {
		gl = StandInGL.create();
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, width, height);
	}

	/**
	 * One frame: drawn while the surface exists, then the main looper and the clock advance by
	 * the frame's span, which is what the scene pads its frame to (at least 16 ms, a display
	 * refresh). The frame also lasts that long in wall time, which some scenes time by.
	 */
	public void frame() {
		long start = System.currentTimeMillis();
		IScene scene = scene();
		int span = Math.max(FRAME_MS, scene != null ? scene.getMinTimeSpan() : 0);
		if (renderer != null && gl != null) {
			renderer.onDrawFrame(gl);
		}
		frame++;
		shadowMainLooper().idleFor(Duration.ofMillis(span));
		report();
		long rest = start + span - System.currentTimeMillis();
		if (rest > 0) {
			try {
				Thread.sleep(rest);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** Frames until the current scene is of the given class; false if it is not within max frames. */
	public boolean framesUntil(Class<?> sceneClass, int max) {
		for (int i = 0; i < max && !sceneClass.isInstance(scene()); i++) {
			frame();
		}
		return sceneClass.isInstance(scene());
	}

	public IScene scene() {
		SceneManager manager = sceneManager();
		return manager != null ? manager.getCurrentScene() : null;
	}

	private SceneManager sceneManager() {
		if (view == null) {
			return null;
		}
		try {
			Field field = GTanxView.class.getDeclaredField("sceneManager");
			field.setAccessible(true);
			return (SceneManager) field.get(view);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= MOVE_STEPS; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / MOVE_STEPS, y1 + (y2 - y1) * i / MOVE_STEPS);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** Two fingers on a horizontal line through (x, y), moving from one distance apart to another. */
	public void pinch(int x, int y, int from, int to) {
		touch(MotionEvent.ACTION_DOWN, x - from / 2, y);
		int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		touch(second, x - from / 2, y, x + from / 2, y);
		int distance = from;
		for (int i = 1; i <= MOVE_STEPS; i++) {
			distance = from + (to - from) * i / MOVE_STEPS;
			touch(MotionEvent.ACTION_MOVE, x - distance / 2, y, x + distance / 2, y);
		}
		second = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		touch(second, x - distance / 2, y, x + distance / 2, y);
		touch(MotionEvent.ACTION_UP, x - distance / 2, y);
	}

	/**
	 * One touch event for pointers 0 and up, with coordinates in pairs, given to the game's view
	 * while the activity is in the foreground; then a frame, so that the game sees each event.
	 */
	public void touch(int action, int... xy) {
		if (view != null && resumed) {
			long now = SystemClock.uptimeMillis();
			if (action == MotionEvent.ACTION_DOWN) {
				downTime = now;
			}
			int count = xy.length / 2;
			MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
			MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
			for (int i = 0; i < count; i++) {
				properties[i] = new MotionEvent.PointerProperties();
				properties[i].id = i;
				properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
				coords[i] = new MotionEvent.PointerCoords();
				coords[i].x = xy[2 * i];
				coords[i].y = xy[2 * i + 1];
				coords[i].pressure = 1;
				coords[i].size = 1;
			}
			MotionEvent event = MotionEvent.obtain(downTime, now, action, count, properties, coords, 0, 0, 1, 1, 0,
					0, InputDevice.SOURCE_TOUCHSCREEN, 0);
			// Through the window, so that a view over the game (an advert) takes the touches it covers.
			view.getRootView().dispatchTouchEvent(event);
			event.recycle();
		}
		frame();
	}

	/** A key pressed and released (a KeyEvent KEYCODE_ name without the prefix), then a frame. */
	public void key(String name) {
		key(name, 0);
	}

	/** Presses the key, holds it down for the given number of frames, and lets it go. */
	public void key(String name, int holdFrames) {
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		if (code == KeyEvent.KEYCODE_UNKNOWN) {
			out.println("unknown key " + name);
			return;
		}
		if (activity != null && resumed) {
			activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			frames(holdFrames);
			activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
		frame();
	}

	/** The activity leaves the foreground; the GL context is lost with it. */
	public void pause() {
		if (activity != null && resumed) {
			activity.pause().stop();
			resumed = false;
			gl = null;
			out.println("activity paused");
			report();
		}
	}

	/** The activity comes back; its GL surface is created anew and sized, as Android does. */
	public void resume() {
		if (activity != null && !resumed) {
			activity.restart().resume();
			resumed = true;
			out.println("activity resumed");
			if (renderer != null) {
				createSurface();
			}
			report();
		}
	}

	/** The activity is finished and destroyed, then started again in the same process. */
	public void restart() {
		quit();
		start();
	}

	/** The user closes the game: the activity is finished and destroyed. */
	public void quit() {
		if (activity != null) {
			activity.get().finish();
			destroy();
		}
	}

	/**
	 * Android's part once an activity finishes: pause, stop and destroy it, and, its binding
	 * gone, unbind and destroy the storage service.
	 */
	private void destroy() {
		if (resumed) {
			activity.pause().stop();
			resumed = false;
		}
		activity.destroy();
		service.unbind().destroy();
		activity = null;
		service = null;
		view = null;
		renderer = null;
		gl = null;
		out.println("activity destroyed");
	}

	/** Prints what changed since the last look: scene, toasts, dialogs, started activities, video. */
	private void report() {
		IScene scene = scene();
		String name = scene != null ? scene.getClass().getSimpleName() : null;
		if (name != null && !name.equals(shownScene)) {
			out.println("frame " + frame + ": scene " + name);
		}
		shownScene = name;
		if (ShadowToast.shownToastCount() > shownToasts) {
			shownToasts = ShadowToast.shownToastCount();
			out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; shownDialogs < dialogs.size(); shownDialogs++) {
			Dialog dialog = dialogs.get(shownDialogs);
			String text = "dialog: " + dialog.getClass().getName();
			if (dialog instanceof AlertDialog) {
				text += " title \"" + shadowOf((AlertDialog) dialog).getTitle() + "\" message \""
						+ shadowOf((AlertDialog) dialog).getMessage() + "\"";
			}
			out.println(text);
		}
		Application application = RuntimeEnvironment.getApplication();
		for (Intent intent; (intent = shadowOf(application).getNextStartedActivity()) != null;) {
			out.println("activity intent: " + intent.toUri(0));
		}
		VideoView video = null;
		RelativeLayout layout = activity != null ? activity.get().getLayout() : null;
		for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof VideoView) {
				video = (VideoView) layout.getChildAt(i);
			}
		}
		if (video != null && video != shownVideo) {
			out.println("video: " + shadowOf(video).getVideoURIString());
		}
		shownVideo = video;
		List<String> views = new ArrayList<String>();
		for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (!(child instanceof GTanxView || child instanceof VideoView)) {
				views.add(child.getClass().getName());
			}
		}
		if (!views.equals(shownViews)) {
			out.println("views over the game: " + views);
		}
		shownViews = views;
		if (activity != null && activity.get().isFinishing()) {
			out.println("activity finishing");
			destroy();
		}
	}

	/** A window of the current scene's UI and the screen rectangle where it takes touches. */
	public static final class Area {
		public final UIWindow Window;
		public final int Depth;
		public final boolean Blocked;
		/** x, y, width, height; null where the window takes no touch. */
		public final int[] Rect;

		Area(UIWindow window, int depth, boolean blocked, int[] rect) {
			Window = window;
			Depth = depth;
			Blocked = blocked;
			Rect = rect;
		}
	}

	/**
	 * The visible windows of the current scene's UI, parents before their children, each with
	 * the bounding box of the screen points where its contains() answers true inside its parent's
	 * box (a container passes touches on shifted by its own position).
	 */
	public List<Area> areas() {
		List<Area> areas = new ArrayList<Area>();
		IScene scene = scene();
		if (scene instanceof SceneAbstract && ((SceneAbstract) scene).uiGameWindow != null) {
			addAreas(areas, ((SceneAbstract) scene).uiGameWindow, 0, 0, new int[] { 0, 0, width, height }, 0, false);
		}
		return areas;
	}

	private void addAreas(List<Area> areas, UIContainer container, int x, int y, int[] clip, int depth,
			boolean blocked) {
		List<UIWindow> windows = container.Windows;
		for (int i = windows.size() - 1; i >= 0; i--) {
			UIWindow window = windows.get(i);
			if (!window.IsVisible) {
				continue;
			}
			boolean windowBlocked = blocked || container.ModalPos >= 0 && container.ModalPos != i;
			int[] rect = touchRect(window, x, y, clip);
			areas.add(new Area(window, depth, windowBlocked, rect));
			if (window instanceof UIContainer && rect != null) {
				addAreas(areas, (UIContainer) window, x + window.X, y + window.Y, rect, depth + 1, windowBlocked);
			}
		}
	}

	private static int[] touchRect(UIWindow window, int x, int y, int[] clip) {
		int left = Integer.MAX_VALUE;
		int top = Integer.MAX_VALUE;
		int right = -1;
		int bottom = -1;
		for (int py = clip[1]; py < clip[1] + clip[3]; py++) {
			for (int px = clip[0]; px < clip[0] + clip[2]; px++) {
				if (window.contains(px - x, py - y)) {
					left = Math.min(left, px);
					right = Math.max(right, px);
					top = Math.min(top, py);
					bottom = Math.max(bottom, py);
				}
			}
		}
		return right < 0 ? null : new int[] { left, top, right - left + 1, bottom - top + 1 };
	}

	/**
	 * Taps the middle of the topmost button that takes touches and whose listener's class name
	 * contains the given text (as `ui` prints it); false when there is none.
	 */
	public boolean tapButton(String listener) {
		for (Area area : areas()) {
			if (area.Window instanceof UIButton && area.Rect != null && !area.Blocked
					&& ((UIButton) area.Window).getListener() != null
					&& ((UIButton) area.Window).getListener().getClass().getName().contains(listener)) {
				tap(area.Rect[0] + area.Rect[2] / 2, area.Rect[1] + area.Rect[3] / 2);
				return true;
			}
		}
		return false;
	}

	/** Prints the visible windows of the current scene's UI, topmost (first to get a touch) first. */
	public void printUI() {
		IScene scene = scene();
		out.println("ui of " + (scene != null ? scene.getClass().getSimpleName() : "no scene")
				+ " (topmost first; tap inside a rectangle x,y width x height)");
		for (Area area : areas()) {
			UIWindow window = area.Window;
			StringBuilder line = new StringBuilder();
			for (int i = 0; i <= area.Depth; i++) {
				line.append("  ");
			}
			line.append(window.getClass().getSimpleName()).append(" #").append(window.Id);
			line.append(window.isEnabled() ? " enabled" : " disabled");
			if (window.IsModal) {
				line.append(" modal");
			}
			if (area.Blocked) {
				line.append(" blocked-by-modal");
			}
			int[] r = area.Rect;
			if (r == null) {
				line.append(" no touch");
			} else {
				line.append(" touch ").append(r[0]).append(',').append(r[1]).append(' ').append(r[2]).append('x')
						.append(r[3]).append(" (tap ").append(r[0] + r[2] / 2).append(' ').append(r[1] + r[3] / 2)
						.append(')');
			}
			if (window instanceof UIButton && ((UIButton) window).getListener() != null) {
				String listener = ((UIButton) window).getListener().getClass().getName();
				line.append(" listener ").append(listener.substring(listener.lastIndexOf('.') + 1));
			}
			out.println(line);
		}
	}

	/**
	 * Prints what the battle screen shows at this frame, read from the game's objects: each tank's
	 * screen point (its body and its barrel, where a drag aims from) after the camera's pan and
	 * zoom and its hit points, whose turn it is, the wind as its indicator draws it, the selected
	 * weapon and its ammo, the crystals and time on the battle's plate, and the zoom.
	 */
	public void printState() {
		IScene scene = scene();
		if (!(scene instanceof SceneGame) || ((SceneGame) scene).Logic == null) {
			out.println("state: no battle (scene " + (scene != null ? scene.getClass().getSimpleName() : "none") + ")");
			return;
		}
		SceneGame game = (SceneGame) scene;
		BattleField field = BattleField.getInstance();
		Warrior active = game.Logic.WarLogicInstance.getActiveWarrior();
		out.println("state: round " + field.Round + ", turn of "
				+ (active == null ? "nobody" : (active instanceof PlayerWarrior ? "player" : "bot") + " tank " + active.Id)
				+ ", zoom " + String.format("%.2f", game.getScale()));
		PointF barrel = new PointF();
		for (Warrior warrior : field.Warriors) {
			PlayerPowderControl.getBarrelAnchorPos(warrior, barrel);
			int[] at = screenPoint(warrior.WarriorBody.Position.X, warrior.WarriorBody.Position.Y);
			int[] aim = screenPoint(barrel.X, barrel.Y);
			out.println("  " + (warrior instanceof PlayerWarrior ? "player" : "bot") + " tank " + warrior.Id + " at "
					+ at[0] + " " + at[1] + ", barrel " + aim[0] + " " + aim[1] + ", hit points " + warrior.HitPoints
					+ "/" + warrior.MaxHealth);
		}
		int wind = Physics.Instance.Wind.WindSteps;
		out.println("  wind " + Math.abs(wind) * 2 + " arrows blowing " + (wind < 0 ? "left" : "right"));
		Ammo ammo = field.getAvatar().Ammo;
		if (ammo != null) {
			out.println("  weapon " + ammo.Weapon.Name + ", ammo "
					+ (ammo.Quantity == Ammo.INFINITE_QUANTITY ? "infinite" : Integer.toString(ammo.Quantity)));
		}
		UIWindow plate = game.uiGameWindow.getWindow(1000002);
		if (plate instanceof UITimeWindow) {
			out.println("  plate: crystals " + ((UITimeWindow) plate).LastCrystals + ", time "
					+ ((UITimeWindow) plate).LastTime + "; crystals saved " + ResourceStorageController.getCrystals());
		}
	}

	/** A battle's world point as the screen pixel that touches address (camera pan and zoom). */
	public int[] screenPoint(float x, float y) {
		Camera camera = Camera.Instance;
		float scale = ((SceneGame) scene()).getScale();
		return new int[] { Math.round(PlayerMoveControl.getRelativeX(x - camera.X, 0) * scale),
				Math.round((y - camera.Y) * scale) };
	}

	/**
	 * Plays commands, one a line, until quit or the end of the input: frames N; tap X Y; down X Y;
	 * move X Y; up X Y; drag X1 Y1 X2 Y2; pinch [X Y FROM TO]; key NAME; pause; resume; restart;
	 * ui; state; quit. Empty lines and lines starting with # are skipped.
	 */
	public void play(BufferedReader input) throws IOException {
		for (String line; (line = input.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			out.println("> " + line);
			String[] words = line.split("\\s+");
			try {
				if (words[0].equals("quit")) {
					break;
				}
				command(words);
			} catch (RuntimeException e) {
				out.println("command failed: " + e);
				e.printStackTrace(out);
			}
		}
		quit();
	}

	private void command(String[] words) {
		int[] n = new int[words.length - 1];
		if (!words[0].equals("key")) {
			for (int i = 0; i < n.length; i++) {
				n[i] = Integer.parseInt(words[i + 1]);
			}
		}
		switch (words[0] + "/" + n.length) {
		case "frames/1":
			frames(n[0]);
			break;
		case "tap/2":
			tap(n[0], n[1]);
			break;
		case "down/2":
			touch(MotionEvent.ACTION_DOWN, n);
			break;
		case "move/2":
			touch(MotionEvent.ACTION_MOVE, n);
			break;
		case "up/2":
			touch(MotionEvent.ACTION_UP, n);
			break;
		case "drag/4":
			drag(n[0], n[1], n[2], n[3]);
			break;
		case "pinch/0":
			pinch(width / 2, height / 2, width / 8, width / 2);
			break;
		case "pinch/4":
			pinch(n[0], n[1], n[2], n[3]);
			break;
		case "key/1":
			key(words[1]);
			break;
		case "key/2":
			key(words[1], Integer.parseInt(words[2]));
			break;
		case "pause/0":
			pause();
			break;
		case "resume/0":
			resume();
			break;
		case "restart/0":
			restart();
			break;
		case "ui/0":
			printUI();
			break;
		case "state/0":
			printState();
			break;
		default:
			out.println("unknown command; commands: frames N, tap X Y, down X Y, move X Y, up X Y, "
					+ "drag X1 Y1 X2 Y2, pinch [X Y FROM TO], key BACK|DPAD_LEFT|... [HOLD_FRAMES], pause, resume, restart, ui, state, quit");
		}
	}
}

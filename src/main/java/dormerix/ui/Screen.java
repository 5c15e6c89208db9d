/*
 * A base screen that keeps the shared current and pending screens, its own rectangle, time and
 * scroll values, and a list of widgets. render draws in a fixed order: update, paint, drawItems,
 * widgets, soft-key icons, then postRender, so the hook a subclass overrides decides its layer.
 * Input follows a press/release rule: a press records the key or button and lights it, a release
 * acts only if it matches what was recorded, and deselectAll clears both. Touches on a soft-key
 * icon become key events, so they follow the same rule.
 */
package dormerix.ui;

import java.util.Vector;

import dormerix.core.GameState;
import dormerix.core.InputEvent;
import dormerix.core.PointerEvent;
import dormerix.graphics.Graphics2;
import dormerix.graphics.Image;

/**
 * A screen of the game: core.GameState lays it out, times, draws it and hands it
 * the keys and touches each frame. Soft keys act on release: the left one and fire
 * select, the right one goes back.
 */
public class Screen {
    /**
     * Stored and read only through the static accessors; this class never switches between them
     * itself.
     */
    private static Screen current = null;
    private static Screen pending = null;

    /**
     * Set by onBack when there is a parent; nothing here acts on it, and only clearDirty resets
     * it.
     */
    protected boolean dirty = false;
    protected Screen parent = null;
    protected boolean enabled = true;
    protected int left = 0;
    protected int top = 0;
    protected int width;
    protected int height;
    protected int defaultHeight;
    /**
     * Seconds summed by advanceTime; widgets read it through owner.time to animate.
     */
    protected float time = 0.0f;
    /**
     * Pixels the content is scrolled up; ScrollMenu's layout and hit testing subtract it.
     */
    protected int menuOffset = 0;
    protected int visibleHeight;

    private Image leftImage, leftSelectedImage, rightImage, rightSelectedImage;
    private boolean leftPressed = false;
    private boolean rightPressed = false;
    /**
     * 0 means no key recorded and -1 no button, matching the value buttonAt returns on a miss.
     */
    private int pressedKey = 0;
    private int pressedButton = -1;
    private Vector widgets = new Vector();

    /**
     * visibleHeight is copied here, so a subclass that changes height afterwards must call reset
     * to bring it in line.
     */
    public Screen() {
        width = GameState.screenWidth;
        height = GameState.screenHeight;
        visibleHeight = height;
    }

    public static Screen getCurrent() {
        return current;
    }

    public static void setCurrent(Screen screen) {
        current = screen;
    }

    public static Screen getPendingScreen() {
        return pending;
    }

    public static void setPendingScreen(Screen screen) {
        pending = screen;
    }

    public void layout() {
    }

    // recomputes the scroll metrics
    public void reset() {
        // Subclasses call this first, then adjust the scroll to the new value.
        visibleHeight = height;
    }

    public void advanceTime(float seconds) {
        time += seconds;
    }

    public void update() {
    }

    public void paint() {
    }

    public void postRender() {
    }

    protected void drawItems() {
    }

    public void render() {
        update();
        paint();
        drawItems();
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).draw();
        }
        if (leftImage != null) {
            // Anchors 36 (BOTTOM|LEFT) and 40 (BOTTOM|RIGHT) pin the icons to the bottom corners,
            // which is the area softKeyAt tests.
            Graphics2.drawImage(leftPressed ? leftSelectedImage : leftImage, 0, GameState.screenHeight, 36);
        }
        if (rightImage != null) {
            Graphics2.drawImage(rightPressed ? rightSelectedImage : rightImage, GameState.screenWidth, GameState.screenHeight, 40);
        }
        postRender();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }

    public Screen getParent() {
        return parent;
    }

    public void setParent(Screen parent) {
        this.parent = parent;
    }

    public void prepare() {
        deselectAll();
    }

    public void setSoftKeyImages(Image leftImage, Image leftSelectedImage, Image rightImage, Image rightSelectedImage) {
        this.leftImage = leftImage;
        this.leftSelectedImage = leftSelectedImage;
        this.rightImage = rightImage;
        this.rightSelectedImage = rightSelectedImage;
    }

    public void addWidget(Widget widget) {
        widgets.addElement(widget);
    }

    public Widget findWidget(int id) {
        for (int i = 0; i < widgets.size(); i++) {
            Widget widget = (Widget) widgets.elementAt(i);
            if (widget.id == id) {
                return widget;
            }
        }
        return null;
    }

    // the id of the button under a touch, -1 when none
    protected int buttonAt(int x, int y) {
        for (int i = 0; i < widgets.size(); i++) {
            Widget widget = (Widget) widgets.elementAt(i);
            if (widget.contains(x, y)) {
                // The first widget in insertion order wins where widgets overlap.
                return widget.id;
            }
        }
        return -1;
    }

    private int softKeyAt(int x, int y) {
        // Hit areas match the corner icons' sizes, and the left one is tested first.
        if (leftImage != null && x < leftImage.getWidth() && y >= GameState.screenHeight - leftImage.getHeight()) {
            return GameState.softKeyLeft;
        }
        if (rightImage != null && x >= GameState.screenWidth - rightImage.getWidth() && y >= GameState.screenHeight - rightImage.getHeight()) {
            return GameState.softKeyRight;
        }
        return 0;
    }

    public boolean handleKeyEvent(InputEvent ev) {
        if (ev.pressed) {
            // Any press, even one this method ignores, replaces pressedKey, so releasing an
            // earlier key after another press does nothing.
            pressedKey = ev.code;
            if (ev.code == GameState.softKeyLeft) {
                // The left soft key only lights its icon here; the select action waits for the
                // release.
                return leftSoftKeyAction();
            }
            if (ev.code == GameState.softKeyRight) {
                return pressRightSoftKey();
            }
            if (ev.code == '4') {
                return onLeftArrow();
            }
            if (ev.code == '6') {
                return onRightArrow();
            }
            return false;
        }
        // a release acts only on the screen that saw its press
        boolean own = ev.code == pressedKey;
        // Every release, matched or not, clears all highlights and the recorded key and button.
        deselectAll();
        if (!own) {
            return false;
        }
        if (ev.code == GameState.softKeyLeft) {
            // The action needs an icon, so a screen without soft-key images ignores these keys
            // even though the press still set the highlight flag.
            return leftImage != null && onSelect();
        }
        if (ev.code == GameState.softKeyRight) {
            return rightImage != null && onBack();
        }
        if (ev.code == '4') {
            return onLeftArrowRelease();
        }
        if (ev.code == '6') {
            return onRightArrowRelease();
        }
        if (ev.code == '5') {
            // Fire has no press branch; its press is only recorded, and the action happens on
            // release.
            return onFire();
        }
        return false;
    }

    public boolean handlePointerEvent(PointerEvent ev) {
        // Events with action 2 are dropped; action 1 counts as a press and any other value as a
        // release.
        if (ev.action == 2) {
            return false;
        }
        // a soft-key icon acts like its key
        int key = softKeyAt(ev.x, ev.y);
        if (key != 0) {
            // The synthetic event goes through handleKeyEvent, so the icon's touch must be
            // released on the same icon to act.
            return handleKeyEvent(new InputEvent(key, ev.action == 1));
        }
        int id = buttonAt(ev.x, ev.y);
        if (ev.action == 1) {
            return id >= 0 && pressButton(id, true);
        }
        // A release counts only over the button that was pressed, e.g. pressing id 3 and releasing
        // over id 4 fires nothing and just clears the highlight.
        boolean own = id >= 0 && id == pressedButton;
        deselectAll();
        // The base pressButton returns false for a release, so a touch release acts only in
        // subclasses that override it.
        return own && pressButton(id, false);
    }

    // marks the button pressed; the screens act on release
    public boolean pressButton(int id, boolean pressed) {
        if (!pressed) {
            return false;
        }
        // Recorded even when no widget has this id, e.g. ScrollMenu's item ids.
        pressedButton = id;
        Widget widget = findWidget(id);
        if (widget != null) {
            widget.setSelected(true);
        }
        return true;
    }

    public boolean pressLeftSoftKey() {
        leftPressed = true;
        return true;
    }

    public boolean pressRightSoftKey() {
        rightPressed = true;
        return true;
    }

    public boolean leftSoftKeyAction() {
        return pressLeftSoftKey();
    }

    public void deselectAll() {
        leftPressed = false;
        rightPressed = false;
        pressedKey = 0;
        pressedButton = -1;
        for (int i = 0; i < widgets.size(); i++) {
            ((Widget) widgets.elementAt(i)).setSelected(false);
        }
    }

    public boolean onSelect() {
        return false;
    }

    // back to the parent screen when there is one
    public boolean onBack() {
        if (parent != null) {
            // Going back is only signalled through dirty; this method does not switch screens
            // itself.
            dirty = true;
            return true;
        }
        return false;
    }

    public boolean onFire() {
        // By default the fire key does the same as the left soft key.
        return onSelect();
    }

    public boolean onLeftArrow() {
        return false;
    }

    public boolean onRightArrow() {
        return false;
    }

    public boolean onLeftArrowRelease() {
        return false;
    }

    public boolean onRightArrowRelease() {
        return false;
    }

    public void onEnter() {
    }

    public void onOption(int optionId) {
    }
}

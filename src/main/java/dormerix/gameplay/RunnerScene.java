/*
 * Runs one level of a platform-jumping game. The hero stands on platforms[0], charges a jump whose
 * horizontal reach is power, flies along an arc, and then lands on, hangs from or misses the
 * platforms ahead. Pickups, trampolines, a bouncing enemy, a plant and a catchable flying object
 * are placed along the way. The constructor loads sprites and reads tuning values from
 * /game_params.txt. reset builds the first row of platforms, and advanceLevel shifts the row and
 * generates new platforms after each landing. update(n) moves platforms, counts down timers and
 * runs the state machine kept in state, and render draws everything shifted left by
 * GameState.time, which acts as the camera offset.
 */
package dormerix.gameplay;

import dormerix.core.RandomTable;
import dormerix.core.Vector2;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.ResourceLoader;
import dormerix.ui.Screen;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class RunnerScene {
    private Image[] standSprites;
    private Image[] collapseSprites;
    private Image[] vanishSprites;
    private Image[] mixSprites;
    private Image[] trampolineSprites;
    private Image[] trampolineIdleSprites;
    private Image[] flySprites;
    private Image[] armadilloSprites;
    private Image[] plantSprites;
    /**
     * Screen y of the baseline. Platform heights (posY) are offsets from it, between 0 and -125,
     * and y grows downward, so a larger heroY is lower on screen.
     */
    private float groundY;
    /**
     * World x of the first platform's centre. After each landing GameState.time is set to worldX -
     * startX, so a standing hero always appears at the same screen x.
     */
    private float startX;
    /**
     * Used instead of startX while jumping or walking: the camera only moves forward once the hero
     * is more than originX past the current offset.
     */
    private float originX;
    /**
     * minGap and maxGap bound the free space between one platform's right edge and the next
     * platform's position, in placeSecondPlatform and placeThirdPlatform.
     */
    private float minGap;
    private float maxGap;
    /**
     * Largest value power can charge up to; set to 410 in the static block.
     */
    private static float maxCharge;
    /**
     * Four platforms in a row: index 0 is the one the hero last stood on and 1 to 3 lie ahead.
     * Each ParticleState is used as a platform record: posX is its centre, velocityX its width,
     * posY its height offset, velocityY its sideways sway speed, radius the sway so far, accel its
     * vertical speed, depth its posY before the latest move, flipped marks a collapsing platform
     * and visible a fading one.
     */
    private ParticleState[] platforms;
    /**
     * 0 standing and charging, 1 airborne, 2 walking after a landing, 3 camera catching up, 4
     * hanging from an edge, 5 falling, 6 holding the flying object, 7 intro charge. It is private,
     * so only this class changes it.
     */
    private int state;
    /**
     * Horizontal length of the current or next jump; it also sets the jump's height, as traced in
     * update state 1.
     */
    private float power;
    /**
     * +1 while power grows, -1 while it shrinks, 0 when not charging.
     */
    private int chargeDirection;
    /**
     * x where the walk after a landing stops: 20 units left of the landed platform's right edge.
     */
    private float landingX;
    /**
     * Count of consecutive landings near a platform centre; each landing's score adds it.
     */
    private int streak;
    /**
     * Value of GameState.elapsed when the current state began; frame choice and timed effects are
     * measured from it.
     */
    private int stateStartTick;
    private int idleTicks;
    private int frameIndex;
    /**
     * Sixteen pickup slots. pickupX is a world x with 0 meaning an empty slot, and pickupY is a
     * height above groundY.
     */
    private float[] pickupX;
    private float[] pickupY;
    /**
     * Main trampoline, 48 units left of a platform's left edge and 35 below its top; a hazardX of
     * 0 means there is none.
     */
    private float hazardX;
    private float hazardY;
    /**
     * Bounce animation timers that count from 500 down to 0: stunTimer for the trampoline at
     * hazardX, hitTimer for the extra one at hazardX - 64.
     */
    private int stunTimer;
    private int hitTimer;
    /**
     * True when the extra trampoline at hazardX - 64 exists.
     */
    private boolean hazardRight;
    /**
     * Position of the flying object; a flagX of 0 means there is none.
     */
    private float flagX;
    private float flagY;
    private float enemyX;
    private float enemyY;
    private float plantX;
    private float plantY;
    private int plantFrame;
    /**
     * Time left in a small hop, counting from 300 down to 0.
     */
    private int hopTimer;
    /**
     * Time left in the happy animation after a centre landing, counting from 1200 down to 0.
     * Walking waits while it runs.
     */
    private int happyTimer;
    /**
     * Grip while hanging, from 0 to 5. addCharge adds 1, time drains it, and reaching 5 climbs up.
     */
    private float chargeLevel;
    /**
     * Platform the jump is aiming at. Lookups clamp it to 1 or 2; advanceLevel resets it to 0.
     */
    private int platformIndex;
    private float jumpDistance;
    protected static float[] platformWidths;
    private float worldX;
    /**
     * heroY is compared with platform tops directly, while heroY - 40 serves as the body centre
     * for pickup, enemy and plant hits.
     */
    private float heroY;
    private Image[] idleFrames;
    private Image[] moveFrames;
    private Image[] jumpFrames;
    private Image[] landFrames;
    private Image[] hangFrames;
    private Image[] prepareFrames;
    private Image[] happyFrames;
    /**
     * Number of advanceLevel calls since reset; the thresholds below are compared against it.
     */
    private int landings;
    /**
     * These values come from /game_params.txt. Each ...Start value is the landing count from which
     * a feature may appear; the amplitudes scale platform motion, fallDelay is how long a
     * collapsing platform holds, and specialPeriod spaces the extra-wide platforms.
     */
    private int minWidthLanding;
    private int flatLandings;
    private int bobStart;
    private int bobAmplitude;
    private int spinStart;
    private int spinAmplitude;
    private int trapStart;
    private int fallDelay;
    private int vanishStart;
    private int specialPeriod;
    private int flagStart;
    private int enemyStart;
    private int shortStart;
    private int bothStart;

    /**
     * Sets defaults, loads every sprite, then reads the parameters. CareerData.hero picks the
     * character's image folder, so it has to be set before construction.
     */
    public RunnerScene() {
        this.groundY = 540.0f;
        this.startX = 60.0f;
        this.originX = 330.0f;
        this.minGap = 130.0f;
        this.maxGap = 270.0f;
        this.platforms = new ParticleState[4];
        this.state = 0;
        this.power = 0.0f;
        this.chargeDirection = 0;
        this.landingX = -1.0f;
        this.streak = 0;
        this.stateStartTick = 0;
        this.idleTicks = 0;
        this.frameIndex = 0;
        this.pickupX = new float[16];
        this.pickupY = new float[16];
        this.hazardX = 0.0f;
        this.hazardY = 0.0f;
        this.stunTimer = 0;
        this.hitTimer = 0;
        this.flagX = 0.0f;
        this.flagY = 0.0f;
        this.enemyX = 0.0f;
        this.enemyY = 0.0f;
        this.plantX = 0.0f;
        this.plantY = 0.0f;
        this.plantFrame = 0;
        this.hopTimer = 0;
        this.happyTimer = 0;
        this.chargeLevel = 0.0f;
        this.platformIndex = 0;
        this.jumpDistance = 0.0f;
        this.idleFrames = null;
        this.moveFrames = null;
        this.jumpFrames = null;
        this.landFrames = null;
        this.hangFrames = null;
        this.prepareFrames = null;
        this.happyFrames = null;
        this.platforms = new ParticleState[4];
        // Each platform record is created once here; after this, code only copies values between
        // records.
        for (int n = 0; n < 4; ++n) {
            this.platforms[n] = new ParticleState(this);
        }
        final int level = CareerData.hero;
        this.idleFrames = new Image[8];
        // Eight idle frames built from five images, played 1,2,3,4,5,4,3,2, so the loop returns
        // smoothly to its start.
        for (int n2 = 0; n2 < 5; ++n2) {
            this.idleFrames[n2] = ImageLoader.load("/gameplay/CHARACTER/" + level + "/idle_" + (n2 + 1) + ".png");
        }
        this.idleFrames[5] = this.idleFrames[3];
        this.idleFrames[6] = this.idleFrames[2];
        this.idleFrames[7] = this.idleFrames[1];
        this.moveFrames = new Image[10];
        for (int n3 = 0; n3 < this.moveFrames.length; ++n3) {
            this.moveFrames[n3] = ImageLoader.load("/gameplay/CHARACTER/" + level + "/move_" + (n3 + 1) + ".png");
        }
        // Jump frames are jump_1 to jump_10 followed by jump_11_1, which is also the first of the
        // two landing frames loaded next.
        this.jumpFrames = new Image[11];
        for (int n4 = 0; n4 < this.jumpFrames.length - 1; ++n4) {
            this.jumpFrames[n4] = ImageLoader.load("/gameplay/CHARACTER/" + level + "/jump_" + (n4 + 1) + ".png");
        }
        this.jumpFrames[this.jumpFrames.length - 1] = ImageLoader.load("/gameplay/CHARACTER/" + level + "/jump_" + this.jumpFrames.length + "_1.png");
        this.landFrames = new Image[2];
        for (int n5 = 0; n5 < this.landFrames.length; ++n5) {
            this.landFrames[n5] = ImageLoader.load("/gameplay/CHARACTER/" + level + "/jump_" + this.jumpFrames.length + "_" + (n5 + 1) + ".png");
        }
        this.hangFrames = new Image[4];
        for (int n6 = 0; n6 < this.hangFrames.length; ++n6) {
            this.hangFrames[n6] = ImageLoader.load("/gameplay/CHARACTER/" + level + "/hang_" + (n6 + 1) + ".png");
        }
        this.prepareFrames = new Image[7];
        for (int n7 = 0; n7 < this.prepareFrames.length; ++n7) {
            this.prepareFrames[n7] = ImageLoader.load("/gameplay/CHARACTER/" + level + "/prepare_" + (n7 + 1) + ".png");
        }
        this.happyFrames = new Image[12];
        for (int n8 = 0; n8 < this.happyFrames.length; ++n8) {
            this.happyFrames[n8] = ImageLoader.load("/gameplay/CHARACTER/" + level + "/happy_" + (n8 + 1) + ".png");
        }
        this.standSprites = new Image[7];
        for (int n9 = 0; n9 < this.standSprites.length; ++n9) {
            this.standSprites[n9] = ImageLoader.load("/gameplay/f_" + (n9 + 1) + ".png");
        }
        this.collapseSprites = new Image[6];
        for (int n10 = 0; n10 < this.collapseSprites.length; ++n10) {
            this.collapseSprites[n10] = ImageLoader.load("/gameplay/collapse_" + (n10 + 1) + ".png");
        }
        this.vanishSprites = new Image[6];
        for (int n11 = 0; n11 < this.vanishSprites.length; ++n11) {
            this.vanishSprites[n11] = ImageLoader.load("/gameplay/vanish_" + (n11 + 1) + ".png");
        }
        this.mixSprites = new Image[6];
        for (int n12 = 0; n12 < this.mixSprites.length; ++n12) {
            this.mixSprites[n12] = ImageLoader.load("/gameplay/mix_" + (n12 + 1) + ".png");
        }
        // The bounce sequence is images 1,2,3,4,4,3.
        this.trampolineSprites = new Image[6];
        for (int n13 = 0; n13 < 4; ++n13) {
            this.trampolineSprites[n13] = ImageLoader.load("/gameplay/trampoline_" + (n13 + 1) + ".png");
        }
        this.trampolineSprites[4] = this.trampolineSprites[3];
        this.trampolineSprites[5] = this.trampolineSprites[2];
        // The idle loop starts with the bounce's first image, followed by trampolineIdle_2 to
        // trampolineIdle_5.
        this.trampolineIdleSprites = new Image[5];
        this.trampolineIdleSprites[0] = this.trampolineSprites[0];
        for (int n14 = 1; n14 < this.trampolineIdleSprites.length; ++n14) {
            this.trampolineIdleSprites[n14] = ImageLoader.load("/gameplay/trampolineIdle_" + (n14 + 1) + ".png");
        }
        this.flySprites = new Image[12];
        for (int n15 = 0; n15 < this.flySprites.length; ++n15) {
            this.flySprites[n15] = ImageLoader.load("/gameplay/fly_" + (n15 + 1) + ".png");
        }
        // Ten frames from five images, played forward and then back.
        this.armadilloSprites = new Image[10];
        for (int n16 = 0; n16 < 5; ++n16) {
            this.armadilloSprites[n16] = ImageLoader.load("/gameplay/armadillo_" + (n16 + 1) + ".png");
        }
        this.armadilloSprites[5] = this.armadilloSprites[4];
        this.armadilloSprites[6] = this.armadilloSprites[3];
        this.armadilloSprites[7] = this.armadilloSprites[2];
        this.armadilloSprites[8] = this.armadilloSprites[1];
        this.armadilloSprites[9] = this.armadilloSprites[0];
        this.plantSprites = new Image[11];
        for (int n17 = 0; n17 < this.plantSprites.length; ++n17) {
            this.plantSprites[n17] = ImageLoader.load("/gameplay/plant_" + (n17 + 1) + ".png");
        }
        // If the resource cannot be opened, loadParams returns early and every threshold keeps its
        // default of 0.
        this.loadParams("/game_params.txt");
    }

    /**
     * Reads the whole resource byte by byte into sb, one char per byte, and splits it into lines
     * in vector. It then takes every second line as an integer in a fixed order: flatLandings,
     * bobStart, bobAmplitude, minWidthLanding, spinStart, spinAmplitude, trapStart, fallDelay,
     * vanishStart, specialPeriod, flagStart, enemyStart, shortStart, bothStart.
     */
    private void loadParams(final String s) {
        final Vector<String> vector = new Vector<String>();
        final StringBuffer sb = new StringBuffer();
        StringBuffer sb2 = null;
        try {
            InputStream a = ResourceLoader.open(s);
            if (a == null) {
                return;
            }
            int read;
            while ((read = a.read()) != -1) {
                sb.append((char)read);
            }
            a.close();
            sb2 = new StringBuffer();
            for (int length = sb.length(), i = 0; i < length; ++i) {
                final char char1;
                if ((char1 = sb.charAt(i)) == '\r' || char1 == '\n') {
                    vector.addElement(sb2.toString());
                    sb2.delete(0, sb.length());
                    // line breaks are taken as two characters (CR LF)
                    ++i;
                }
                else {
                    sb2.append(char1);
                }
            }
            // A last line with no line break after it is still kept.
            if (sb2.length() > 0) {
                vector.addElement(sb2.toString());
                sb2.delete(0, sb.length());
            }
        }
        catch (IOException ex) {
            // A read error is printed and the method returns, leaving every threshold at 0.
            System.out.println("Error1 scenario reading");
            ex.printStackTrace();
            return;
        }
        // each value line is preceded by a label line
        vector.removeElementAt(0);
        // A non-numeric value line makes Integer.parseInt throw NumberFormatException, and too few
        // lines make the Vector calls throw ArrayIndexOutOfBoundsException. Neither is caught
        // here, so either one aborts the constructor.
        this.flatLandings = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.bobStart = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.bobAmplitude = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.minWidthLanding = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.spinStart = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.spinAmplitude = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.trapStart = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.fallDelay = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.vanishStart = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.specialPeriod = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.flagStart = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.enemyStart = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.shortStart = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
        vector.removeElementAt(0);
        this.bothStart = Integer.parseInt(vector.elementAt(0));
        vector.removeElementAt(0);
    }

    /**
     * Starts a 300-unit hop unless a hop or the happy animation is already running. update counts
     * it down in states 2 and 3, and render lifts the hero along a half sine of height 32.
     */
    public final void startHop() {
        if (this.hopTimer == 0 && this.happyTimer == 0) {
            this.hopTimer = 300;
        }
    }

    /**
     * Caps chargeLevel at exactly 5. The cap is what lets the equality test in update's hanging
     * branch ever succeed.
     */
    public final void addCharge() {
        this.chargeLevel += 1.0f;
        if (this.chargeLevel > 5.0f) {
            this.chargeLevel = 5.0f;
        }
    }

    /**
     * Setting 0 while standing throws away the charged power, so the next charge starts again from
     * zero.
     */
    public final void setChargeDirection(final int chargeDirection) {
        this.chargeDirection = chargeDirection;
        if (chargeDirection == 0 && this.state == 0) {
            this.power = 0.0f;
        }
    }

    public final int getChargeDirection() {
        return this.chargeDirection;
    }

    /**
     * Free space between platforms[2]'s right edge and platforms[3]'s left edge, since velocityX
     * holds width. Example: centres 300 and 520 with widths 80 and 100 give 520 - 50 - 300 - 40 =
     * 130.
     */
    private float platformGap(final int n, final int n2) {
        return this.platforms[3].posX - this.platforms[3].velocityX / 2.0f - this.platforms[2].posX - this.platforms[2].velocityX / 2.0f;
    }

    /**
     * Left edge of the targeted platform. Indices are clamped to 1..2, so 0 reads platforms[1] and
     * 3 reads platforms[2].
     */
    private float platformLeft(final int n) {
        int n2 = n;
        if (n2 <= 0) {
            n2 = 1;
        }
        if (n2 > 2) {
            n2 = 2;
        }
        return this.platforms[n2].posX - this.platforms[n2].velocityX / 2.0f;
    }

    /**
     * Screen y of that platform's top, with the same clamping.
     */
    private float platformTop(final int n) {
        int n2 = n;
        if (n2 <= 0) {
            n2 = 1;
        }
        if (n2 > 2) {
            n2 = 2;
        }
        return this.platforms[n2].posY + this.groundY;
    }

    /**
     * Starts a run. The hero is placed at startX + 30, which is 40 short of the right edge of the
     * 140-wide start platform centred at startX (60 + 70 = 130, 130 - 40 = 90). The final
     * advanceLevel shifts the new row into platforms[0..2], adds a fresh platforms[3] and raises
     * landings to 1.
     */
    public final void reset() {
        Labels.score = 0;
        this.landings = 0;
        this.worldX = this.startX + 70.0f - 40.0f;
        this.heroY = this.groundY;
        for (int i = 0; i < this.pickupX.length; ++i) {
            this.pickupX[i] = this.pickupY[i] = 0.0f;
        }
        this.hazardX = 0.0f;
        this.flagX = 0.0f;
        this.enemyX = 0.0f;
        this.plantX = 0.0f;
        this.stunTimer = 0;
        this.hitTimer = 0;
        // The start platform always has width 140 and standSprites[5], the sprite for width index
        // 5, and it never moves, collapses or fades.
        this.platforms[1].posX = this.startX;
        this.platforms[1].velocityX = 140.0f;
        this.platforms[1].posY = 0.0f;
        this.platforms[1].image = this.standSprites[5];
        this.platforms[1].velocityY = 0.0f;
        this.platforms[1].accel = 0.0f;
        this.platforms[1].radius = 0.0f;
        this.platforms[1].flipped = false;
        this.platforms[1].visible = false;
        this.streak = 0;
        this.placeSecondPlatform();
        this.placeThirdPlatform();
        this.platformIndex = 0;
        this.advanceLevel();
    }

    /**
     * Generates platforms[2] relative to platforms[1]: width, height, position, optional motion
     * and an optional trap kind, then the sprite that matches both.
     */
    private void placeSecondPlatform() {
        // Draws a width index from every entry except the widest. The next rules turn 140 into 50
        // once landings reach shortStart and turn 50 into 64 before minWidthLanding; mode 0 then
        // forces 200 over both.
        int next = RandomTable.next(RunnerScene.platformWidths.length - 1);
        if (this.landings >= this.shortStart && next == RunnerScene.platformWidths.length - 2) {
            next = 0;
        }
        if (this.landings < this.minWidthLanding && next == 0) {
            next = 1;
        }
        if (CareerData.mode == 0) {
            next = RunnerScene.platformWidths.length - 1;
        }
        this.platforms[2].velocityX = RunnerScene.platformWidths[next];
        // Heights come in steps of 25 up to 125 above the baseline, with negative meaning higher.
        // Before flatLandings, and in mode 0, the platform stays on the baseline.
        this.platforms[2].posY = -25.0f * RandomTable.next(6);
        if (this.landings < this.flatLandings) {
            this.platforms[2].posY = 0.0f;
        }
        if (CareerData.mode == 0) {
            this.platforms[2].posY = 0.0f;
        }
        // Keeps the height change from the previous platform within 50. Example: previous -100 and
        // a drawn -25 differ by 75, so the height becomes -50.
        if (this.platforms[2].posY - this.platforms[1].posY < -50.0f) {
            this.platforms[2].posY = this.platforms[1].posY - 50.0f;
        }
        else if (this.platforms[2].posY - this.platforms[1].posY > 50.0f) {
            this.platforms[2].posY = this.platforms[1].posY + 50.0f;
        }
        // n2 is the centre that puts the left edge exactly minGap past the previous right edge,
        // and n3 is that right edge plus maxGap. Example: previous centre 60 and width 140 (right
        // edge 130), new width 80: n2 = 130 + 130 + 40 = 300, n3 = 130 + 270 = 400, so the centre
        // is 300 + RandomTable.next(100).
        final float n2 = this.platforms[1].posX + this.platforms[1].velocityX / 2.0f + this.minGap + this.platforms[2].velocityX / 2.0f;
        final float n3 = this.platforms[1].posX + this.platforms[1].velocityX / 2.0f + this.maxGap;
        if (n3 > n2) {
            this.platforms[2].posX = n2 + RandomTable.next((int)(n3 - n2));
        }
        else {
            this.platforms[2].posX = n2;
        }
        this.platforms[2].radius = this.platforms[2].velocityY = 0.0f;
        this.platforms[2].accel = 0.0f;
        this.platforms[2].flipped = false;
        this.platforms[2].visible = false;
        this.platforms[2].frameIndex = 0;
        // One of two motion kinds is picked: sideways sway after spinStart, or vertical bob after
        // bobStart. The factor RandomTable.next(3) - 1 can also be 0, which leaves the platform
        // still.
        final int next2 = RandomTable.next(2);
        if (next2 == 0) {
            if (this.landings >= this.spinStart) {
                this.platforms[2].velocityY = 0.001f * this.spinAmplitude * (RandomTable.next(3) - 1);
            }
        }
        else if (next2 == 1 && this.landings >= this.bobStart) {
            this.platforms[2].accel = 0.001f * this.bobAmplitude * (RandomTable.next(3) - 1);
        }
        // At most one trap kind is chosen, tried in order with a 20 percent chance each:
        // collapsing plus fading, collapsing only, fading only. The combined kind and the
        // fading-only kind are never tried right after a collapsing platform.
        if (!this.platforms[1].flipped && this.landings >= this.bothStart && RandomTable.next(100) < 20) {
            this.platforms[2].flipped = true;
            this.platforms[2].visible = true;
        }
        else if (this.landings >= this.trapStart && RandomTable.next(100) < 20) {
            this.platforms[2].flipped = true;
        }
        else if (!this.platforms[1].flipped && this.landings >= this.vanishStart && RandomTable.next(100) < 20) {
            this.platforms[2].visible = true;
        }
        // collapseSprites, vanishSprites and mixSprites hold six images and standSprites seven,
        // all indexed by width index.
        if (this.platforms[2].flipped && this.platforms[2].visible) {
            this.platforms[2].image = this.mixSprites[next];
            return;
        }
        if (this.platforms[2].flipped) {
            this.platforms[2].image = this.collapseSprites[next];
            return;
        }
        if (this.platforms[2].visible) {
            this.platforms[2].image = this.vanishSprites[next];
            return;
        }
        this.platforms[2].image = this.standSprites[next];
    }

    /**
     * Same scheme for platforms[3] after platforms[2], with these differences: the widest width
     * may be drawn, the first call (landings 0, from reset) uses width 140, every specialPeriod-th
     * landing makes a platform 800 wide, mode 0 forces nothing, and only platforms narrower than
     * the widest get motion or a trap.
     */
    private void placeThirdPlatform() {
        int next = RandomTable.next(RunnerScene.platformWidths.length);
        if (this.landings >= this.shortStart && next == RunnerScene.platformWidths.length - 2) {
            next = 0;
        }
        if (this.landings < this.minWidthLanding && next == 0) {
            next = 1;
        }
        // A second 200-wide platform in a row is replaced with width 50.
        if (next == RunnerScene.platformWidths.length - 1 && this.platforms[2].velocityX >= RunnerScene.platformWidths[RunnerScene.platformWidths.length - 1]) {
            next = 0;
        }
        if (this.landings == 0) {
            next = RunnerScene.platformWidths.length - 2;
        }
        this.platforms[3].velocityX = RunnerScene.platformWidths[next];
        // specialPeriod is a modulus divisor here, so it has to be nonzero. The 800-wide platform
        // is four times index 6 and gets standSprites[6].
        if (this.landings > 0 && this.landings % this.specialPeriod == 0) {
            this.platforms[3].velocityX = 4.0f * RunnerScene.platformWidths[RunnerScene.platformWidths.length - 1];
        }
        this.platforms[3].posY = -25.0f * RandomTable.next(6);
        if (this.landings < this.flatLandings) {
            this.platforms[3].posY = 0.0f;
        }
        if (this.platforms[3].posY - this.platforms[2].posY < -50.0f) {
            this.platforms[3].posY = this.platforms[2].posY - 50.0f;
        }
        else if (this.platforms[3].posY - this.platforms[2].posY > 50.0f) {
            this.platforms[3].posY = this.platforms[2].posY + 50.0f;
        }
        // For the 800-wide platform n3 is below n2 (R + 270 against R + 130 + 400, where R is the
        // previous right edge), so it is always placed at the minimum gap.
        final float n2 = this.platforms[2].posX + this.platforms[2].velocityX / 2.0f + this.minGap + this.platforms[3].velocityX / 2.0f;
        final float n3 = this.platforms[2].posX + this.platforms[2].velocityX / 2.0f + this.maxGap;
        if (n3 > n2) {
            this.platforms[3].posX = n2 + RandomTable.next((int)(n3 - n2));
        }
        else {
            this.platforms[3].posX = n2;
        }
        this.platforms[3].radius = this.platforms[3].velocityY = 0.0f;
        this.platforms[3].accel = 0.0f;
        this.platforms[3].flipped = false;
        this.platforms[3].visible = false;
        this.platforms[3].frameIndex = 0;
        if (this.platforms[3].velocityX < RunnerScene.platformWidths[RunnerScene.platformWidths.length - 1]) {
            final int next2 = RandomTable.next(2);
            if (next2 == 0) {
                if (this.landings >= this.spinStart) {
                    this.platforms[3].velocityY = 0.001f * this.spinAmplitude * (RandomTable.next(3) - 1);
                }
            }
            else if (next2 == 1 && this.landings >= this.bobStart) {
                this.platforms[3].accel = 0.001f * this.bobAmplitude * (RandomTable.next(3) - 1);
            }
            if (!this.platforms[2].flipped && this.landings >= this.bothStart && RandomTable.next(100) < 20) {
                this.platforms[3].flipped = true;
                this.platforms[3].visible = true;
            }
            else if (this.landings >= this.trapStart && RandomTable.next(100) < 20) {
                this.platforms[3].flipped = true;
            }
            else if (!this.platforms[2].flipped && this.landings >= this.vanishStart && RandomTable.next(100) < 20) {
                this.platforms[3].visible = true;
            }
        }
        if (this.landings > 0 && this.landings % this.specialPeriod == 0) {
            this.platforms[3].image = this.standSprites[RunnerScene.platformWidths.length - 1];
            return;
        }
        if (this.platforms[3].flipped && this.platforms[3].visible) {
            this.platforms[3].image = this.mixSprites[next];
            return;
        }
        if (this.platforms[3].flipped) {
            this.platforms[3].image = this.collapseSprites[next];
            return;
        }
        if (this.platforms[3].visible) {
            this.platforms[3].image = this.vanishSprites[next];
            return;
        }
        this.platforms[3].image = this.standSprites[next];
    }

    /**
     * Puts the pickup in the first slot whose x is behind the hero, which includes empty slots at
     * 0. If all sixteen slots lie ahead, the pickup is dropped.
     */
    private void addPickup(final float n, final float n2) {
        for (int i = 0; i < this.pickupX.length; ++i) {
            if (this.worldX > this.pickupX[i]) {
                this.pickupX[i] = n;
                this.pickupY[i] = n2;
                return;
            }
        }
    }

    /**
     * Adds the pickup to both the run count and the career count and empties the slot. In mode 4
     * the first pickup moves the game to mode 5.
     */
    private void collectPickup(final int n) {
        ++Labels.powerups;
        Labels.powerupsText = "" + Labels.powerups;
        ++CareerData.powerups;
        this.pickupX[n] = 0.0f;
        if (CareerData.mode == 4) {
            CareerData.mode = 5;
        }
    }

    public final int getState() {
        return this.state;
    }

    /**
     * Runs once the camera has caught up after a landing, and once from reset. It sets the hero
     * back to standing, counts the landing, shifts the row so the landed platform becomes
     * platforms[0], then decides which extras to place ahead.
     */
    private void advanceLevel() {
        this.hopTimer = 0;
        this.happyTimer = 0;
        ++this.landings;
        this.state = 0;
        this.stateStartTick = GameState.elapsed;
        this.frameIndex = 0;
        GameState.time = this.worldX - this.startX;
        // platformIndex still names the landed platform here. A value of 1 shifts the row by one
        // and makes only platforms[3] new; a value of 2 means a platform was skipped, so the row
        // shifts by two and both platforms[2] and platforms[3] are new.
        if (this.platformIndex < 2) {
            this.platforms[0].copyFrom(this.platforms[1]);
            this.platforms[1].copyFrom(this.platforms[2]);
            this.platforms[2].copyFrom(this.platforms[3]);
            this.placeThirdPlatform();
        }
        else {
            this.platforms[0].copyFrom(this.platforms[2]);
            this.platforms[1].copyFrom(this.platforms[3]);
            this.placeSecondPlatform();
            this.placeThirdPlatform();
        }
        this.platformIndex = 0;
        // A flying object appears with a 15 percent chance once landings pass flagStart. It never
        // appears while one is already active, or while platforms[0] is collapsing or at the top
        // height of -125. It starts 750 ahead of the hero and 260 above.
        if (this.landings > this.flagStart && this.platforms[0].posY != -125.0f && !this.platforms[0].flipped && this.flagX == 0.0f && RandomTable.next(100) < 15) {
            this.flagX = this.worldX + 750.0f;
            this.flagY = this.heroY - 260.0f;
            ParticleEffects.spawn(2, 60.0f, this.heroY - 110.0f);
        }
        // A 200-wide platform gets one pickup 80 above its top. The 800-wide one gets seven, at
        // posX + 300 down to posX - 300 in steps of 100.
        if (this.platforms[3].velocityX == RunnerScene.platformWidths[RunnerScene.platformWidths.length - 1]) {
            this.addPickup(this.platforms[3].posX, -this.platforms[3].posY + 80.0f);
        }
        else if (this.platforms[3].velocityX == 4.0f * RunnerScene.platformWidths[RunnerScene.platformWidths.length - 1]) {
            for (int n = 1; n < 8; ++n) {
                this.addPickup(this.platforms[3].posX + this.platforms[3].velocityX / 2.0f - n * this.platforms[3].velocityX / 8.0f, -this.platforms[3].posY + 80.0f);
            }
        }
        // b permits an enemy and b2 a plant. Both need landings past enemyStart, a still,
        // non-collapsing platforms[2], a still platforms[3], and the hero already past the
        // previous one. Whether platforms[2] sits at -100 or higher decides between them, so the
        // two are never both true.
        boolean b = this.landings > this.enemyStart && this.platforms[2].posY > -100.0f && !this.platforms[2].flipped && this.platforms[2].velocityY == 0.0f && this.platforms[3].velocityY == 0.0f && this.worldX > this.enemyX;
        boolean b2 = this.landings > this.enemyStart && this.platforms[2].posY <= -100.0f && !this.platforms[2].flipped && this.platforms[2].velocityY == 0.0f && this.platforms[3].velocityY == 0.0f && this.worldX > this.plantX;
        // Trampolines are placed in front of a still, narrower-than-widest platforms[3] that is
        // not at -125, and only after the hero has passed the previous trampoline. A gap over 176,
        // with platforms[2] not swaying, gets two trampolines 64 apart with a pickup above each; a
        // gap over 144 gets one. Any trampoline cancels the enemy and the plant.
        if (this.worldX > this.hazardX && this.platforms[3].posY != -125.0f && this.platforms[3].velocityY == 0.0f && this.platforms[3].accel == 0.0f && this.platforms[3].velocityX < RunnerScene.platformWidths[RunnerScene.platformWidths.length - 1]) {
            if (this.platformGap(2, 3) > 176.0f && this.platforms[2].velocityY == 0.0f) {
                this.hazardX = this.platforms[3].posX - this.platforms[3].velocityX / 2.0f - 48.0f;
                // hazardY is 35 below the platform top, and the pickups sit 25 above the
                // trampoline top.
                this.hazardY = this.platforms[3].posY + 35.0f;
                this.addPickup(this.hazardX - 64.0f, -this.hazardY + 25.0f);
                this.addPickup(this.hazardX, -this.hazardY + 25.0f);
                this.hazardRight = true;
                b = false;
                b2 = false;
            }
            else if (this.platformGap(2, 3) > 144.0f) {
                this.hazardX = this.platforms[3].posX - this.platforms[3].velocityX / 2.0f - 48.0f;
                this.hazardY = this.platforms[3].posY + 35.0f;
                this.addPickup(this.hazardX, -this.hazardY + 25.0f);
                this.hazardRight = false;
                b = false;
                b2 = false;
            }
        }
        // The enemy appears with a 75 percent chance, centred in the gap before platforms[3]. If
        // that roll fails, the plant is tried, but b2 can only be true when platforms[2] is high.
        if (b && RandomTable.next(100) < 75) {
            this.enemyX = this.platforms[3].posX - this.platforms[3].velocityX / 2.0f - this.platformGap(2, 3) / 2.0f;
        }
        else if (b2) {
            this.plantX = this.platforms[3].posX - this.platforms[3].velocityX / 2.0f - this.platformGap(2, 3) / 2.0f;
            this.plantY = 168.0f;
        }
        this.power = 0.0f;
        // a touch still held from the last 500 ms starts charging right away
        if (GameController.touchStartTime >= 0L && dormerix.core.GameState.now() - GameController.touchStartTime <= 500L) {
            this.chargeDirection = 1;
        }
        else {
            this.chargeDirection = 0;
        }
        this.idleTicks = 0;
        // In modes 3 and 4, standing on a widest platform sets mode 4. onOption(260) is sent while
        // the incremented hintCount is still below 3.
        if ((CareerData.mode == 3 || CareerData.mode == 4) && this.platforms[1].velocityX >= RunnerScene.platformWidths[RunnerScene.platformWidths.length - 1]) {
            CareerData.mode = 4;
            if (++CareerData.hintCount < 3) {
                Screen.getCurrent().onOption(260);
            }
        }
    }

    /**
     * Starts the flight toward platforms[1] with the current power; update state 1 takes over from
     * here.
     */
    public final void startJump() {
        this.state = 1;
        this.stateStartTick = GameState.elapsed;
        this.frameIndex = 0;
        this.platformIndex = 1;
        Screen.getCurrent().onOption(200);
    }

    /**
     * Enters the intro charge state 7, aiming at platforms[1].
     */
    public final void startIntro() {
        this.state = 7;
        this.stateStartTick = GameState.elapsed;
        this.frameIndex = 0;
        this.platformIndex = 1;
        this.idleTicks = 0;
        Screen.getCurrent().onOption(200);
    }

    /**
     * Ends the walk; state 3 then lets the camera catch up. Mode 2 moves on to mode 3 and
     * hintCount is reset.
     */
    private void startRecover() {
        if (CareerData.mode == 2) {
            CareerData.mode = 3;
            CareerData.hintCount = 0;
        }
        this.state = 3;
        this.jumpDistance = 0.0f;
    }

    private void startFall() {
        this.state = 5;
        this.stateStartTick = GameState.elapsed;
        this.frameIndex = 0;
        GameState.startBonus(false);
    }

    /**
     * Advances the scene by n, which is treated as milliseconds: speeds are scaled by n / 1000 and
     * timers count down by n. Platform motion and shared timers run first, then the branch for the
     * current state.
     */
    public final void update(final int n) {
        for (int i = 0; i < this.platforms.length; ++i) {
            if (this.platforms[i] != null) {
                // platforms sway sideways within 35 units and move vertically between 0 and -125
                final ParticleState platform = this.platforms[i];
                platform.frameIndex += n;
                // The sway reverses before it would pass ±35. Example: radius 34, speed 0.002 and
                // n 1000 would reach 36, so the speed flips and radius becomes 32.
                if (Math.abs(platform.radius + platform.velocityY * n) > 35.0f) {
                    platform.velocityY = -platform.velocityY;
                }
                platform.radius += platform.velocityY * n;
                platform.posX += platform.velocityY * n;
                // The vertical bob reverses when the next step would leave the range 0 to -125.
                if (platform.posY + platform.accel * n > 0.0f || platform.posY + platform.accel * n < -125.0f) {
                    platform.accel = -platform.accel;
                }
                // depth keeps the height from before this move, so the landing test can tell
                // whether the hero was above the platform's previous top.
                platform.depth = platform.posY;
                platform.posY += platform.accel * n;
            }
        }
        if (this.hitTimer > 0) {
            this.hitTimer -= n;
            if (this.hitTimer < 0) {
                this.hitTimer = 0;
            }
        }
        if (this.stunTimer > 0) {
            this.stunTimer -= n;
            if (this.stunTimer < 0) {
                this.stunTimer = 0;
            }
        }
        // The flying object drifts left by 0.4 per ms. While the hero is airborne behind it, it
        // steers using the unit vector toward the hero: it moves down when the hero is clearly
        // below and up otherwise, and sideways by 0.2 of the x component. It disappears once it is
        // 750 behind the hero.
        if (this.flagX > 0.0f) {
            this.flagX -= 0.4f * n;
            if (this.state == 1 && this.flagX > this.worldX) {
                Vector2.scratch.x = this.worldX - this.flagX;
                Vector2.scratch.y = this.heroY - this.flagY;
                Vector2.scratch.normalize();
                if (Vector2.scratch.y > 0.1f) {
                    this.flagY += Vector2.scratch.y * 0.5f * n;
                }
                else {
                    this.flagY -= 0.5f * n;
                }
                this.flagX += Vector2.scratch.x * 0.2f * n;
            }
            if (this.worldX - this.flagX > 750.0f) {
                this.flagX = 0.0f;
            }
        }
        if (this.enemyX > 0.0f) {
            // The enemy's y swings between 210 and 810 following |sin|, repeating about every 2000
            // ms (π / 0.00157).
            this.enemyY = 810.0f - Math.abs((float) Math.sin(GameState.elapsed * 0.0031415f * 0.5f)) * 600.0f;
        }
        // The plant frame ping-pongs 0 to 10 and back every 2000 ms, one step per 100 ms. Example:
        // elapsed 1400 gives 14, mirrored to 6.
        this.plantFrame = GameState.elapsed / 100 % 20;
        if (this.plantFrame > 10) {
            this.plantFrame = 20 - this.plantFrame;
        }
        if (this.state == 0) {
            // Idle frames advance every 100 ms. For the first 4000 ms of each 4800 ms cycle,
            // frames 3 to 7 are folded onto 0 to 2, so only a short loop shows; the full
            // eight-frame loop plays in the last 800 ms.
            this.frameIndex = (GameState.elapsed - this.stateStartTick) / 100;
            this.frameIndex %= this.idleFrames.length;
            if ((GameState.elapsed - this.stateStartTick) % 4800 < 4000) {
                if (this.frameIndex == 3 || this.frameIndex == 5 || this.frameIndex == 7) {
                    this.frameIndex = 1;
                }
                else if (this.frameIndex == 4) {
                    this.frameIndex = 0;
                }
                else if (this.frameIndex == 6) {
                    this.frameIndex = 2;
                }
            }
            // In mode 0, onOption(257) is sent once, on the tick where standing time first reaches
            // 150.
            if (CareerData.mode == 0) {
                final int idleTicks = this.idleTicks;
                this.idleTicks += n;
                if (idleTicks < 150 && this.idleTicks >= 150) {
                    Screen.getCurrent().onOption(257);
                    ++CareerData.hintCount;
                }
            }
            // While charging, power runs between 0 and maxCharge at 420 per second. From 0 it
            // reaches 410 in about 976 ms and then turns back down.
            this.power += 420.0f * this.chargeDirection * n / 1000.0f;
            if (this.power > RunnerScene.maxCharge) {
                this.power = RunnerScene.maxCharge;
                this.chargeDirection = -1;
            }
            else if (this.power < 0.0f) {
                this.power = 0.0f;
                this.chargeDirection = 1;
            }
            // On a collapsing platform the hero falls once fallDelay has passed since standing
            // began.
            if (this.platforms[0].flipped && GameState.elapsed - this.stateStartTick > this.fallDelay) {
                this.startFall();
            }
        }
        else if (this.state == 1) {
            this.frameIndex = (GameState.elapsed - this.stateStartTick) / 50;
            this.frameIndex %= this.landFrames.length;
            final float heroY = this.heroY;
            // Horizontal speed is 195 per second. The vertical step per unit of travel d is 7 * (d
            // - power / 2) / power: the hero rises in the first half, sinks in the second, lands
            // back at the start height after travelling power, and peaks 7 * power / 8 higher.
            // Example: power 400 gives a 350-unit arc over 400 units.
            final float n2 = 195.0f * n / 1000.0f;
            this.jumpDistance += n2;
            this.worldX += n2;
            this.heroY += n2 * 7.0f * (this.jumpDistance - this.power / 2.0f) / this.power;
            // A pickup is hit when it is within about 18.7 units of the body centre on both axes;
            // its screen y is groundY - pickupY.
            for (int j = 0; j < this.pickupX.length; ++j) {
                if (this.pickupX[j] > 0.0f && Math.abs(this.worldX - this.pickupX[j]) < 18.666666f && Math.abs(this.heroY - 40.0f - (this.groundY - this.pickupY[j])) < 18.666666f) {
                    this.collectPickup(j);
                }
            }
            // A collapsing start platform sinks, and each tick it drops further the longer the
            // jump has lasted.
            if (this.platforms[0].flipped) {
                this.platforms[0].posY += 100.0f * (GameState.elapsed - this.stateStartTick) / 1000.0f;
            }
            // The camera only follows forward, and not while a bonus is active.
            if (!GameState.bonusActive && this.worldX - this.originX > GameState.time) {
                GameState.time = this.worldX - this.originX;
            }
            // Only the first matching check applies each tick, in this order: dropping below 600,
            // catching the flying object, the enemy, the plant, the extra trampoline, the main
            // trampoline, then the platforms.
            if (this.heroY > 600.0f) {
                GameState.startBonus(false);
            }
            else if (Math.abs(this.worldX - this.flagX) <= 32.0f && Math.abs(this.heroY - 40.0f - this.flagY) <= 32.0f) {
                // Catching places the hero 20 left of the object and 32 below it; state 6 keeps
                // the hero attached while the object moves.
                this.state = 6;
                this.stateStartTick = GameState.elapsed;
                this.frameIndex = 0;
                this.worldX = this.flagX - 20.0f;
                this.heroY = this.flagY + 32.0f;
                GameState.startBonus(false);
            }
            else if (Math.abs(this.worldX - this.enemyX) <= 24.0f && Math.abs(this.heroY - 40.0f - this.enemyY) <= 24.0f) {
                this.startFall();
            }
            else if (Math.abs(this.worldX - this.plantX) <= 21.333334f && Math.abs(this.heroY - 40.0f - (this.plantY - 128.0f + (this.plantFrame + 0.5f) * 256.0f / 11.0f)) <= 21.333334f) {
                this.startFall();
            }
            else if (this.hazardRight && Math.abs(this.worldX - (this.hazardX - 64.0f)) <= 16.0f) {
                if (this.heroY >= this.hazardY + this.groundY && heroY < this.hazardY + this.groundY) {
                    this.hitTimer = 500;
                    this.heroY = this.hazardY + this.groundY;
                    this.jumpDistance = 0.0f;
                    this.power = this.hazardX - this.worldX;
                }
            }
            else if (Math.abs(this.worldX - this.hazardX) <= 16.0f) {
                // The main trampoline restarts the arc with a power that reaches 12 past the
                // targeted platform's centre.
                if (this.heroY >= this.hazardY + this.groundY && heroY < this.hazardY + this.groundY) {
                    this.stunTimer = 500;
                    this.heroY = this.hazardY + this.groundY;
                    this.jumpDistance = 0.0f;
                    int platformIndex;
                    if ((platformIndex = this.platformIndex) <= 0) {
                        platformIndex = 1;
                    }
                    if (platformIndex > 2) {
                        platformIndex = 2;
                    }
                    this.power = this.platforms[platformIndex].posX - this.worldX + 12.0f;
                }
            }
            else {
                int platformIndex = this.platformIndex;
                if (platformIndex <= 0) {
                    platformIndex = 1;
                }
                if (platformIndex > 2) {
                    platformIndex = 2;
                }
                // Passing the targeted platform's right edge moves the target on to the next
                // platform; clamped lookups read any index above 2 as platforms[2].
                if (this.worldX > this.platforms[platformIndex].posX + this.platforms[platformIndex].velocityX / 2.0f) {
                    ++this.platformIndex;
                }
                else if (this.worldX >= this.platformLeft(this.platformIndex) - 40.0f && this.worldX < this.platformLeft(this.platformIndex)) {
                    // caught the platform edge from below: hang on it
                    if (this.heroY > heroY && this.heroY > this.platformTop(this.platformIndex) && this.heroY <= this.platformTop(this.platformIndex) + 40.0f && (!this.platforms[this.platformIndex].visible || Math.sin(this.platforms[this.platformIndex].frameIndex * 0.00157f) > -0.25)) {
                        this.state = 4;
                        this.stateStartTick = GameState.elapsed;
                        this.frameIndex = 0;
                        this.chargeLevel = 2.5f;
                        this.platforms[this.platformIndex].visible = false;
                        this.platforms[this.platformIndex].velocityY = 0.0f;
                        this.platforms[this.platformIndex].accel = 0.0f;
                        this.heroY = this.platformTop(this.platformIndex) + 40.0f;
                        this.worldX = this.platformLeft(this.platformIndex) - 32.0f;
                        if (CareerData.climbLearned == 0) {
                            Screen.getCurrent().onOption(259);
                        }
                    }
                }
                else if (this.worldX >= this.platformLeft(this.platformIndex) && this.heroY >= this.platformTop(this.platformIndex)) {
                    // A landing needs the previous heroY to be above the platform top as it stood
                    // before this tick's move (depth), so a hero coming up past the top from below
                    // does not land. A fading platform only holds the hero while the sine of its
                    // fade phase is above -0.25; otherwise the hero drops through and the arc goes
                    // on.
                    if (heroY < this.platforms[(this.platformIndex <= 0) ? 1 : ((this.platformIndex > 2) ? 2 : this.platformIndex)].depth + this.groundY) {
                        if (CareerData.mode == 1) {
                            CareerData.mode = 2;
                            ++CareerData.hintCount;
                        }
                        if (!this.platforms[this.platformIndex].visible || Math.sin(this.platforms[this.platformIndex].frameIndex * 0.00157f) > -0.25) {
                            this.state = 2;
                            this.stateStartTick = GameState.elapsed;
                            this.heroY = this.platformTop(this.platformIndex);
                            this.frameIndex = 0;
                            // The landed platform stops fading and moving.
                            this.platforms[this.platformIndex].visible = false;
                            this.platforms[this.platformIndex].velocityY = 0.0f;
                            this.platforms[this.platformIndex].accel = 0.0f;
                            this.landingX = this.platforms[(this.platformIndex <= 0) ? 1 : ((this.platformIndex > 2) ? 2 : this.platformIndex)].posX + this.platforms[(this.platformIndex <= 0) ? 1 : ((this.platformIndex > 2) ? 2 : this.platformIndex)].velocityX / 2.0f - 20.0f;
                            // landing near the platform centre continues the streak
                            if (this.platforms[this.platformIndex].velocityX < RunnerScene.platformWidths[RunnerScene.platformWidths.length - 1] && Math.abs(this.worldX - this.platforms[this.platformIndex].posX) < 8.0f) {
                                ++this.streak;
                                ParticleEffects.spawn(0, 240.0f, 300.0f);
                                this.happyTimer = 1200;
                                if (CareerData.comboHintShown == 0) {
                                    Screen.getCurrent().onOption(258);
                                    CareerData.comboHintShown = 1;
                                }
                            }
                            else {
                                this.streak = 0;
                            }
                            // Each landing scores 1 + streak, plus 5 when a platform was skipped
                            // (platformIndex 2). Example: a second centre landing in a row on
                            // platforms[2] scores 1 + 2 + 5 = 8.
                            final int previousScore = Labels.score;
                            int n3;
                            if (this.platformIndex == 2) {
                                n3 = 5;
                            }
                            else {
                                n3 = 0;
                            }
                            final int n4 = 1 + this.streak + n3;
                            Labels.score += n4;
                            Labels.scoreText = "" + Labels.score;
                            // The record effect fires only on the landing that first lifts the
                            // score above a nonzero record.
                            if (previousScore <= CareerData.recordScore && Labels.score > CareerData.recordScore && CareerData.recordScore > 0) {
                                ParticleEffects.spawn(1, 240.0f, 60.0f);
                            }
                        }
                    }
                }
            }
        }
        else if (this.state == 4) {
            this.frameIndex = (GameState.elapsed - this.stateStartTick) / 100;
            this.frameIndex %= this.hangFrames.length;
            // chargeLevel drains 1 per 500 ms, so the starting 2.5 runs out after 1250 ms without
            // taps. Reaching 5 climbs: the arc restarts from the platform top with power
            // 45.714287, which by the state 1 formula peaks about 40 higher (7 * 45.714287 / 8).
            if (this.chargeLevel == 5.0f) {
                CareerData.climbLearned = 1;
                Screen.getCurrent().onOption(200);
                this.heroY = this.platformTop(this.platformIndex);
                this.jumpDistance = 0.0f;
                this.power = 45.714287f;
                this.state = 1;
            }
            else {
                this.chargeLevel -= n / 500.0f;
                if (this.chargeLevel < 0.0f) {
                    this.chargeLevel = 0.0f;
                }
                // Running out of grip only drops the hero once climbLearned is 1; before that, the
                // hero keeps hanging until a climb succeeds.
                if (this.chargeLevel == 0.0f && CareerData.climbLearned == 1) {
                    this.startFall();
                }
            }
        }
        else if (this.state == 2) {
            this.frameIndex = (GameState.elapsed - this.stateStartTick) / 50;
            this.frameIndex %= this.moveFrames.length;
            if (this.hopTimer > 0) {
                this.hopTimer -= n;
                if (this.hopTimer < 0) {
                    this.hopTimer = 0;
                }
            }
            // The hero walks toward landingX at 170 per second, but not while the happy animation
            // runs. Arriving at landingX, or already being past it, ends the walk.
            final float n5 = this.landingX - this.worldX;
            if (this.happyTimer > 0) {
                this.happyTimer -= n;
                if (this.happyTimer < 0) {
                    this.happyTimer = 0;
                }
            }
            else if (n5 > 0.0f) {
                final float n6 = 170.0f * n / 1000.0f;
                if (n6 >= n5) {
                    this.worldX = this.landingX;
                    this.startRecover();
                }
                else {
                    this.worldX += n6;
                    for (int k = 0; k < this.pickupX.length; ++k) {
                        // During the walk a pickup within 14 units is only collected in the middle
                        // of a hop, with hopTimer between 100 and 200.
                        if (this.pickupX[k] > 0.0f && Math.abs(this.worldX - this.pickupX[k]) < 14.0f && this.hopTimer > 100 && this.hopTimer < 200) {
                            this.collectPickup(k);
                        }
                    }
                }
                if (this.worldX - this.originX > GameState.time) {
                    GameState.time = this.worldX - this.originX;
                }
            }
            else {
                this.worldX = this.landingX;
                this.startRecover();
            }
        }
        else if (this.state == 3) {
            if (this.hopTimer > 0) {
                this.hopTimer -= n;
                if (this.hopTimer < 0) {
                    this.hopTimer = 0;
                }
            }
            // n7 is how far the camera still trails the resting offset worldX - startX. The gap
            // closes at 600 per second, and then the next level begins.
            final float n7 = this.worldX - GameState.time - this.startX;
            if (n7 > 0.0f) {
                final float n8 = 600.0f * n / 1000.0f;
                if (n8 >= n7) {
                    GameState.time = this.worldX - this.startX;
                    this.advanceLevel();
                }
                else {
                    GameState.time += n8;
                }
            }
            else {
                GameState.time = this.worldX - this.startX;
                this.advanceLevel();
            }
        }
        else if (this.state == 5) {
            // Falling: platform 0 sinks too if it is collapsing. Each tick adds 100 per second
            // already spent in this state, so the drop speeds up.
            this.frameIndex = (GameState.elapsed - this.stateStartTick) / 50;
            this.frameIndex %= this.landFrames.length;
            if (this.platforms[0].flipped) {
                this.platforms[0].posY += 100.0f * (GameState.elapsed - this.stateStartTick) / 1000.0f;
            }
            this.heroY += 100.0f * (GameState.elapsed - this.stateStartTick) / 1000.0f;
        }
        else if (this.state == 6) {
            this.frameIndex = (GameState.elapsed - this.stateStartTick) / 100;
            this.frameIndex %= this.hangFrames.length;
            this.worldX = this.flagX - 20.0f;
        }
        else if (this.state == 7) {
            // n9 and n10 are the smallest and largest power that reach 40 inside the targeted
            // platform's edges, measured from platforms[0]'s right edge. In mode 0, a power inside
            // that window sets mode 2 and starts the real jump; outside it, 600 of waiting sends
            // the hero back to standing.
            int platformIndex = this.platformIndex;
            if (platformIndex <= 0) {
                platformIndex = 1;
            }
            if (platformIndex > 2) {
                platformIndex = 2;
            }
            final float n9 = this.platforms[platformIndex].posX - this.platforms[platformIndex].velocityX / 2.0f - (this.platforms[0].posX + this.platforms[0].velocityX / 2.0f) + 40.0f;
            int platformIndex2 = this.platformIndex;
            if (platformIndex2 <= 0) {
                platformIndex2 = 1;
            }
            if (platformIndex2 > 2) {
                platformIndex2 = 2;
            }
            final float n10 = this.platforms[platformIndex2].posX + this.platforms[platformIndex2].velocityX / 2.0f - (this.platforms[0].posX + this.platforms[0].velocityX / 2.0f) - 40.0f;
            if (CareerData.mode == 0) {
                if (this.power < n9 || this.power > n10) {
                    this.idleTicks += n;
                    if (this.idleTicks > 600) {
                        this.hopTimer = 0;
                        this.state = 0;
                        this.power = 0.0f;
                        this.chargeDirection = 0;
                        this.idleTicks = 0;
                    }
                }
                else {
                    CareerData.mode = 2;
                    CareerData.hintCount = 0;
                    Screen.getCurrent().onOption(200);
                    this.startJump();
                }
            }
        }
    }

    /**
     * Draws the pickups, trampolines, the hero for the current state, the platforms, then the
     * enemy, plant and flying object. Every world x becomes a screen x by subtracting
     * GameState.time.
     */
    public final void render() {
        for (int i = 0; i < this.pickupX.length; ++i) {
            if (this.pickupX[i] > 0.0f) {
                Hud.drawPowerupIcon(this.pickupX[i] - GameState.time, this.groundY - this.pickupY[i]);
            }
        }
        if (this.hazardX > 0.0f) {
            if (this.hazardRight) {
                // While a bounce timer runs, the frame index is 6 * timer / 500 mod 6, so 250
                // gives 3 and 500 wraps to 0. Otherwise the idle loop shows a new frame every 200
                // or 190 ms.
                Hud.drawMarker(this.hazardX - 64.0f - GameState.time, this.groundY + this.hazardY, 32.0f, (this.hitTimer > 0) ? this.trampolineSprites[this.trampolineSprites.length * this.hitTimer / 500 % this.trampolineSprites.length] : this.trampolineIdleSprites[GameState.elapsed / 200 % this.trampolineIdleSprites.length]);
            }
            Hud.drawMarker(this.hazardX - GameState.time, this.groundY + this.hazardY, 32.0f, (this.stunTimer > 0) ? this.trampolineSprites[this.trampolineSprites.length * this.stunTimer / 500 % this.trampolineSprites.length] : this.trampolineIdleSprites[GameState.elapsed / 190 % this.trampolineIdleSprites.length]);
        }
        if (this.state == 0) {
            final float n = this.worldX - GameState.time;
            // The charge frame scales power onto the seven prepare frames. Full power would give
            // index 7, hence the clamp to 6; for example, power 205 gives 3.
            int n2 = (int)(this.power / RunnerScene.maxCharge * this.prepareFrames.length);
            if (n2 == this.prepareFrames.length) {
                --n2;
            }
            if (this.chargeDirection != 0) {
                Hud.drawTile(this.prepareFrames[n2], n, this.heroY, 80.0f, 80.0f);
            }
            else {
                Hud.drawTile(this.idleFrames[this.frameIndex], n, this.heroY, 80.0f, 80.0f);
            }
            Hud.drawDropTrail(n, this.heroY, this.power);
        }
        else if (this.state == 1) {
            final float n3 = this.worldX - GameState.time;
            // The jump frame tracks progress as 11 * jumpDistance / power until 10/11 of the
            // distance is covered, then the landing loop plays. Example: power 330 with 150
            // covered gives frame 5.
            if (this.jumpDistance < (this.jumpFrames.length - 1) * this.power / this.jumpFrames.length) {
                Hud.drawTile(this.jumpFrames[(int)(this.jumpFrames.length * this.jumpDistance / this.power)], n3, this.heroY, 80.0f, 80.0f);
            }
            else {
                Hud.drawTile(this.landFrames[this.frameIndex], n3, this.heroY, 80.0f, 80.0f);
            }
        }
        else if (this.state == 7) {
            final float n4 = this.worldX - GameState.time;
            int n5 = (int)(this.power / RunnerScene.maxCharge * this.prepareFrames.length);
            if (n5 == this.prepareFrames.length) {
                --n5;
            }
            Hud.drawTile(this.prepareFrames[n5], n4, this.heroY, 80.0f, 80.0f);
            // The trail blinks, showing during the second half of every 300 ms.
            if ((GameState.elapsed - this.stateStartTick) % 300 > 150) {
                Hud.drawDropTrail(n4, this.heroY, this.power);
            }
        }
        else if (this.state == 4) {
            final float n6 = this.worldX - GameState.time;
            // For the first 200 ms the hanging hero sits up to 5 lower, easing back to 0 at one
            // unit per 40 ms. The bar shows chargeLevel as a fraction of 5.
            Hud.drawTile(this.hangFrames[this.frameIndex], n6, this.heroY + ((GameState.elapsed - this.stateStartTick < 200.0f) ? (5.0f - (GameState.elapsed - this.stateStartTick) / 40.0f) : 0.0f), 80.0f, 80.0f);
            Hud.drawBar(n6, this.heroY - 80.0f - 32.0f, 64.0f, this.chargeLevel / 5.0f);
        }
        else if (this.state == 2) {
            final float n7 = this.worldX - GameState.time;
            float heroY = this.heroY + ((GameState.elapsed - this.stateStartTick < 200.0f) ? (5.0f - (GameState.elapsed - this.stateStartTick) / 40.0f) : 0.0f);
            if (this.happyTimer > 0) {
                // The happy animation bounces twice in 1200 (|sin| over a full turn) and plays its
                // twelve frames in order.
                heroY -= 32.0f * (float) Math.abs(Math.sin(6.283f * this.happyTimer / 1200.0f));
                Hud.drawTile(this.happyFrames[this.happyFrames.length * (1200 - this.happyTimer) / 1200], n7, heroY, 80.0f, 80.0f);
            }
            else if (this.hopTimer > 0) {
                // A hop is one half sine of height 32 with the jump frames played over 300.
                // hopTimer is at least 1 here, so the frame index stays at 10 or below.
                heroY -= 32.0f * (float) Math.sin(3.1415f * this.hopTimer / 300.0f);
                Hud.drawTile(this.jumpFrames[this.jumpFrames.length * (300 - this.hopTimer) / 300], n7, heroY, 80.0f, 80.0f);
            }
            else {
                Hud.drawTile(this.moveFrames[this.frameIndex], n7, heroY, 80.0f, 80.0f);
            }
        }
        else if (this.state == 3) {
            final float n8 = this.worldX - GameState.time;
            float heroY = this.heroY;
            if (this.hopTimer > 0) {
                heroY -= 32.0f * (float) Math.sin(3.1415f * this.hopTimer / 300.0f);
                Hud.drawTile(this.jumpFrames[this.jumpFrames.length * (300 - this.hopTimer) / 300], n8, heroY, 80.0f, 80.0f);
            }
            else {
                Hud.drawTile(this.idleFrames[0], n8, heroY, 80.0f, 80.0f);
            }
        }
        else if (this.state == 5) {
            final float n9 = this.worldX - GameState.time;
            Hud.drawTile(this.landFrames[this.frameIndex], n9, this.heroY, 80.0f, 80.0f);
        }
        else if (this.state == 6) {
            final float n10 = this.worldX - GameState.time;
            Hud.drawTile(this.hangFrames[this.frameIndex], n10, this.heroY, 80.0f, 80.0f);
        }
        // Platform 0 shakes by ±2 while the hero stands on a collapsing one, and dips briefly
        // after take-off from a solid one. The last argument is 255 for a non-fading platform and
        // 255 + 255 * (0.2 + 1.5 * sin(phase)) for a fading one, using the same phase that update
        // tests against -0.25.
        Hud.drawFlashingLabel(this.platforms[0].posX - GameState.time, this.platforms[0].posY + this.groundY + ((this.state == 0 && this.platforms[0].flipped) ? ((float) Math.sin((GameState.elapsed - this.stateStartTick) / 15.0f) * 2.0f) : ((this.state == 1 && !this.platforms[0].flipped && GameState.elapsed - this.stateStartTick < 200.0f) ? (5.0f - (GameState.elapsed - this.stateStartTick) / 40.0f) : 0.0f)), this.platforms[0].velocityX, this.platforms[0].image, 255 + (int)(255.0 * (this.platforms[0].visible ? (0.20000000298023224 + Math.sin(this.platforms[0].frameIndex * 0.00157f) * 1.5) : 0.0)));
        for (int i = 1; i < this.platforms.length; ++i) {
            // The other platforms dip for 200 ms only when the hero has just landed on, or
            // grabbed, that index.
            Hud.drawFlashingLabel(this.platforms[i].posX - GameState.time, this.platforms[i].posY + this.groundY + (((this.state == 2 || this.state == 4) && this.platformIndex == i && GameState.elapsed - this.stateStartTick < 200.0f) ? (5.0f - (GameState.elapsed - this.stateStartTick) / 40.0f) : 0.0f), this.platforms[i].velocityX, this.platforms[i].image, 255 + (int)(255.0 * (this.platforms[i].visible ? (0.20000000298023224 + Math.sin(this.platforms[i].frameIndex * 0.00157f) * 1.5) : 0.0)));
        }
        if (this.enemyX > 0.0f) {
            Hud.drawTiny(this.armadilloSprites[GameState.elapsed / 200 % this.armadilloSprites.length], this.enemyX - GameState.time, this.enemyY);
        }
        if (this.plantX > 0.0f) {
            Hud.drawSmall(this.plantSprites[this.plantFrame], this.plantX - GameState.time, this.plantY);
        }
        if (this.flagX > 0.0f) {
            Hud.drawIcon(this.flySprites[GameState.elapsed / 50 % this.flySprites.length], this.flagX - GameState.time, this.flagY - 32.0f);
        }
    }

    static {
        // Index 6 (200) is the widest width and index 5 (140) is the one swapped out after
        // shortStart; four times index 6 gives the 800 special width.
        RunnerScene.platformWidths = new float[] { 50.0f, 64.0f, 80.0f, 100.0f, 120.0f, 140.0f, 200.0f };
        RunnerScene.maxCharge = 410.0f;
    }
}

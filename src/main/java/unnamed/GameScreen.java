/*
 * Runs the play screen, where a ball is launched from a cannon point into a scrolling stage of
 * objects. Key events set held-key flags, launch shots and page through the result and ending
 * screens. draw applies scrolling and aim steps once per frame, and updateTargets tests the flying
 * ball against each object of the current stage, calling a kind-specific handler that relaunches
 * it, flips object states or collects items. These share the ball, its physics object and flags
 * such as homing, viewReturning and inputLocked. A shot ends when homing completes or the view
 * scrolls back to 0; a clear runs finishStage, the result pages and levelUp.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Keeps all play state in public fields declared after the methods. Every handler reaches stage
 * data through ctx.progress.stages[ctx.progress.levelIndex], so levelIndex must index a loaded
 * stage whenever draw, updateTargets or any handler runs.
 */
public class GameScreen {

    /**
     * Field initializers run before this body, so physics already exists when it is handed to the
     * Ball.
     */
    public GameScreen() {
        // The ball shares this screen's physics object.
        this.ball = new Ball(this.physics, 0, 0, 0, 0, 0, 0);
        // reset runs straight after construction, so the ball starts in the same state it is put
        // into after a shot ends or a stage is cleared.
        this.ball.reset();
    }

    /**
     * Releasing a direction key clears both the aim flag and, for left and right, the scroll flag,
     * since those keys can set either. Each negative code is paired with the digit key that does
     * the same job.
     */
    public void releaseKey(GameContext ctx, int keyCode) {
        // Keys without a case here leave every flag as it is.
        switch (keyCode) {
            case -1:
            case Canvas.KEY_NUM2:
                this.aimUpHeld = false;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                this.aimDownHeld = false;
                break;
            case -3:
            case Canvas.KEY_NUM4:
                this.aimLeftHeld = false;
                this.scrollLeftHeld = false;
                break;
            case -4:
            case Canvas.KEY_NUM6:
                this.aimRightHeld = false;
                this.scrollRightHeld = false;
                break;
            // Keys 1 and 7 clear only scrollLeftHeld, and keys 3 and 9 only scrollRightHeld.
            // Because 4 and 6 also clear the scroll flags above, releasing 4 or 6 stops a scroll
            // that was started with 7 or 9.
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM7:
                this.scrollLeftHeld = false;
                break;
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM9:
                this.scrollRightHeld = false;
                break;
        }
    }

    /**
     * Maps the ten digit keys to 0 to 9 and any other code to -1. MIDP defines KEY_NUM0 to
     * KEY_NUM9 as the character codes of '0' to '9', so for those keys the result equals keyCode -
     * '0'.
     */
    public int digitValue(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM0:
                return 0;
            case Canvas.KEY_NUM1:
                return 1;
            case Canvas.KEY_NUM2:
                return 2;
            case Canvas.KEY_NUM3:
                return 3;
            case Canvas.KEY_NUM4:
                return 4;
            case Canvas.KEY_NUM5:
                return 5;
            case Canvas.KEY_NUM6:
                return 6;
            case Canvas.KEY_NUM7:
                return 7;
            case Canvas.KEY_NUM8:
                return 8;
            case Canvas.KEY_NUM9:
                return 9;
            // checkCheatCode relies on this -1 to reject non-digits. A non-digit can also make the
            // two-digit level small or negative, e.g. star then 5 gives -1*10+5 = -5, so the
            // caller tests each digit on its own as well as the range.
            default:
                return -1;
        }
    }

    /**
     * Compares the six collected key codes against fixed prefixes. The first form reads two more
     * digits as a level number; a non-digit there, with its -1 from digitValue, jumps nowhere.
     */
    public void checkCheatCode(GameContext ctx) {
        if (this.cheatInput[0] == Canvas.KEY_NUM1 && this.cheatInput[1] == Canvas.KEY_NUM8 && this.cheatInput[2] == Canvas.KEY_NUM0 && this.cheatInput[3] == Canvas.KEY_NUM0) {
            // Two digits form the level, e.g. entries 1,8,0,0,1,2 give 1*10+2 = 12. Any value from
            // 0 to 99 can come out, and only values below stageCount pass.
            int level = digitValue(this.cheatInput[4]) * 10 + digitValue(this.cheatInput[5]);
            // Levels 0 to 34 are accepted.
            if (level < ctx.progress.stageCount && digitValue(this.cheatInput[4]) >= 0 && digitValue(this.cheatInput[5]) >= 0) {
                // Setting viewReturning and resetting the ball makes the next draw treat the jump
                // like the end of a shot.
                this.viewReturning = true;
                this.ball.reset();
                ctx.progress.lost = false;
                // The byte cast is exact, because both digits are checked and the level is at most
                // 99.
                ctx.progress.levelIndex = (byte) level;
                // setupStage runs after levelIndex is set, so it builds the chosen stage. moves
                // and shotAimCount are cleared afterwards, so the par bonus in finishStage and the
                // slots in recordShot start again from zero.
                ctx.progress.setupStage(ctx, ctx.sprites);
                ctx.progress.moves = 0;
                ctx.progress.shotAimCount = 0;
            }
        } else if (this.cheatInput[0] == Canvas.KEY_NUM9 && this.cheatInput[1] == Canvas.KEY_NUM1 && this.cheatInput[2] == Canvas.KEY_NUM1) {
            // Marks the current stage's first object as state 1 and ends the shot the same way as
            // a level jump. On the next draw, viewReturning makes draw check isSatisfied for this
            // stage.
            this.viewReturning = true;
            this.ball.reset();
            ctx.progress.stages[ctx.progress.levelIndex].objStates[0] = 1;
        } else if (this.cheatInput[0] == Canvas.KEY_NUM4 && this.cheatInput[1] == Canvas.KEY_NUM1 && this.cheatInput[2] == Canvas.KEY_NUM1) {
            // The third form only calls unlockAll and leaves the current shot and view as they
            // are.
            ctx.progress.unlockAll();
        }
    }

    /**
     * Input is ignored entirely while a level change is running. Code entry captures every key
     * until six are collected or the hash key ends it early.
     */
    public void handleKeyPress(GameContext ctx, int keyCode) {
        if (this.inputLocked) {
            return;
        }
        if (this.enteringCode) {
            if (keyCode == Canvas.KEY_POUND) {
                // Jumping the index to the array length makes the check below run at once. Slots
                // not typed in this entry still hold codes from an earlier one, so a short entry
                // is matched using those old codes.
                this.cheatIndex = this.cheatInput.length;
            } else {
                // cheatIndex is below 6 here, because reaching 6 ends entry in the block below
                // before another key can arrive.
                this.cheatInput[this.cheatIndex] = keyCode;
                this.cheatIndex++;
            }
            if (this.cheatIndex == this.cheatInput.length) {
                checkCheatCode(ctx);
                // Entry mode ends whether or not a code matched, so trying again needs another
                // pound press.
                this.enteringCode = false;
            }
        } else if (ctx.drawer.showingResult) {
            // Index 29 is handled before the general result cases, so the ending pages follow that
            // stage's result whatever stageCount is.
            if (ctx.progress.levelIndex == 30 - 1) {
                if (!ctx.drawer.showingEnding) {
                    // endingIndex picks the ending text set: 0 when collectedCount is below 30, 1
                    // otherwise. The same test of 30 in levelUp decides whether play continues
                    // past index 29.
                    ctx.drawer.endingIndex = (byte) (ctx.progress.collectedCount() < 30 ? 0 : 1);
                    ctx.drawer.endingPage = 0;
                    ctx.drawer.showingEnding = true;
                    ctx.setStatusText(ctx.texts.buttons[2], "");
                } else if (ctx.drawer.showingEnding && ctx.drawer.endingPage < ctx.texts.endingTexts[ctx.drawer.endingIndex].length - 1) {
                    ctx.drawer.endingPage++;
                } else if (ctx.drawer.showingEnding && ctx.drawer.endingPage == ctx.texts.endingTexts[ctx.drawer.endingIndex].length - 1) {
                    ctx.drawer.showingEnding = false;
                    this.inputLocked = true;
                    levelUp(ctx);
                    ctx.drawer.resultTimer = 0;
                }
            } else if (ctx.progress.levelIndex < ctx.progress.stageCount - 1) {
                this.inputLocked = true;
                levelUp(ctx);
                ctx.drawer.resultTimer = 0;
            } else if (ctx.drawer.resultFinal) {
                ctx.setStatusText(ctx.texts.buttons[2], "");
                ctx.drawer.resultLevel = false;
                ctx.drawer.resultFinal = false;
                ctx.drawer.resultThird = false;
                ctx.drawer.resultSecond = true;
                ctx.drawer.resultLast = false;
            } else if (ctx.drawer.resultSecond) {
                ctx.drawer.resultLevel = false;
                ctx.drawer.resultFinal = false;
                ctx.drawer.resultThird = true;
                ctx.drawer.resultSecond = false;
                ctx.drawer.resultLast = false;
            } else if (ctx.drawer.resultThird) {
                ctx.drawer.resultLevel = false;
                ctx.drawer.resultFinal = false;
                ctx.drawer.resultThird = false;
                ctx.drawer.resultSecond = false;
                ctx.drawer.resultLast = true;
            } else {
                this.inputLocked = true;
                ctx.drawer.showingResult = false;
                levelUp(ctx);
                ctx.drawer.resultTimer = 0;
            }
        } else {
            // The first key after an intro ends it, moves the view to the first object (offset by
            // startOffset, never past 0) and lets it scroll back from there.
            if (this.introPending) {
                this.introPending = false;
                this.sliding = false;
                // slideOffset takes the intro's current scroll position before viewX is moved to
                // the first object.
                this.slideOffset = ctx.viewX;
                ctx.viewX = -ctx.progress.stages[ctx.progress.levelIndex].objX[0] + this.startOffset;
                if (ctx.viewX > 0) {
                    ctx.viewX = 0;
                }
                ctx.logic.pending = false;
                this.viewReturning = true;
                this.showingLevelBanner = true;
                ctx.setStatusText(ctx.texts.menuText, "");
                // The early return means the key that ends the intro is not also treated as a
                // shot, aim or menu key.
                return;
            }
            // The soft key opens the menu only when the view is not returning and no homing is
            // under way, and saves progress before switching state.
            if (keyCode == -6) {
                if (!this.viewReturning && !this.homing) {
                    ctx.menu.cursor.selected = 0;
                    ctx.menu.cursor.page = 4;
                    ctx.state = 1;
                    ctx.progress.saveState(ctx);
                    ctx.setStatusText(ctx.texts.selectText, "");
                }
            } else if (ctx.drawer.showDialog) {
                // A dialog captures keys until it is closed. Each key moves dialogLine forward by
                // dialogPageLines, and only a dialogPageLines of 0 closes it and rewinds
                // dialogLine to 0.
                if (ctx.drawer.dialogPageLines == 0) {
                    ctx.drawer.showDialog = false;
                    ctx.drawer.dialogLine = 0;
                } else {
                    ctx.drawer.dialogLine += ctx.drawer.dialogPageLines;
                }
            } else {
                switch (keyCode) {
                    case -10:
                    case -5:
                    case Canvas.KEY_NUM5:
                        // A shot needs the ball at rest, the view not returning, no pending intro
                        // and ammo for the chosen mode.
                        if (this.ball.isAtRest() && !this.viewReturning && !this.introPending && ctx.progress.ammo[this.aimMode] > 0) {
                            // prevShotMode keeps the mode of the previous shot, and shotMode is
                            // fixed here. Changing aimMode with key 0 during flight therefore does
                            // not change how breakBlock treats the ball.
                            this.prevShotMode = this.shotMode;
                            this.shotMode = this.aimMode;
                            // The aim point is passed as its squared distance from the origin.
                            // aimX and aimY stay within 0 to 30, so the first argument lies
                            // between 0 and 1800, e.g. aimX 10 and aimY 20 give 100+400 = 500.
                            this.power = this.physics.powerFromDistance(ctx.drawer.aimX * ctx.drawer.aimX + ctx.drawer.aimY * ctx.drawer.aimY, 2, 14);
                            
                            // Above the threshold, trailLength is power divided by 20, e.g. power
                            // 1200 gives a trail of 60.
                            if(this.power > this.powerThreshold){
                                this.trailLength = this.power / 20;
                            } else
                                this.trailLength = 0;
                            
                            this.showingLevelBanner = false;
                            this.trailTick = 0;
                            ctx.drawer.sparkA.frame = 0;
                            ctx.drawer.sparkB.frame = 0;
                            ctx.drawer.sparkC.frame = 0;
                            // Mode 1 launches at two thirds of power on both axes, e.g. power 900
                            // gives 600 and -600; other modes use power and -power. The start
                            // point is a third of the ball width left of the cannon and half of it
                            // above.
                            if (this.shotMode == 1) {
                                this.ball.configure(ctx.layout.cannonX - ctx.layout.ballWidth / 3, ctx.layout.cannonY - ctx.layout.ballWidth / 2, this.power * 2 / 3, -(this.power * 2) / 3, this.angle, 0);
                            } else {
                                this.ball.configure(ctx.layout.cannonX - ctx.layout.ballWidth / 3, ctx.layout.cannonY - ctx.layout.ballWidth / 2, this.power, -this.power, this.angle, 0);
                            }
                            // viewX jumps to 0, so the flight starts from the unscrolled view.
                            ctx.viewX = 0;
                            ctx.progress.moves++;
                            // moves is incremented first, so recordShot always gets a shot number
                            // of 1 or more, as it requires.
                            recordShot(ctx, ctx.progress.moves);
                            ctx.drawer.clearDots();
                            addEffect(ctx, this.ball.ballX + 20, this.ball.ballY - 20);
                            // Mode 0 never uses up ammo, and no mode does once collectedCount
                            // reaches 30. Every mode still needs ammo above 0 to pass the launch
                            // check above.
                            if (this.shotMode != 0) {
                                if (ctx.progress.collectedCount() < 30) {
                                    ctx.progress.ammo[this.shotMode]--;
                                }
                            }
                        }
                        break;
                    case -4:
                    case Canvas.KEY_NUM6:
                        // Setting repeatCount to repeatDelay makes the first draw after the press
                        // take an aim step at once. Later steps come every repeatDelay+1 frames,
                        // which is every third frame with the default 2.
                        this.repeatCount = this.repeatDelay;
                        this.aimRightHeld = true;
                        break;
                    case -3:
                    case Canvas.KEY_NUM4:
                        this.repeatCount = this.repeatDelay;
                        this.aimLeftHeld = true;
                        break;
                    case -2:
                    case Canvas.KEY_NUM8:
                        this.repeatCount = this.repeatDelay;
                        this.aimDownHeld = true;
                        break;
                    case -1:
                    case Canvas.KEY_NUM2:
                        this.repeatCount = this.repeatDelay;
                        this.aimUpHeld = true;
                        break;
                    case Canvas.KEY_POUND:
                        // Pound starts code entry only when codeEnabled is set and no entry is
                        // already running. cheatIndex restarts at 0, but the old entries are not
                        // cleared.
                        if (this.codeEnabled && !this.enteringCode) {
                            this.cheatIndex = 0;
                            this.enteringCode = true;
                        }
                        break;
                    case Canvas.KEY_NUM0:
                        // Key 0 cycles aimMode through 0, 1, 2 and back to 0. The mode selects the
                        // ammo counter and the launch speed of the next shot.
                        if (this.aimMode < 2) {
                            this.aimMode++;
                        } else {
                            this.aimMode = 0;
                        }
                        break;
                    case Canvas.KEY_NUM7:
                        // Scroll keys are ignored while the intro slides or the view returns,
                        // because draw moves viewX itself in those states.
                        if (!this.sliding && !this.viewReturning) {
                            this.scrollLeftHeld = true;
                        }
                        break;
                    case Canvas.KEY_NUM9:
                        if (!this.sliding && !this.viewReturning) {
                            this.scrollRightHeld = true;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Adds the stage score and picks the first result page. remaining is the number of moves under
     * par, never below 0. For example, par 5 and 3 moves give 500 + 125*2 = 750, and a one-shot
     * clear with par 4 gives 500 + 375 + 250 = 1125.
     */
    public void finishStage(GameContext ctx) {
        int remaining = ctx.progress.movesPar[ctx.progress.levelIndex] - ctx.progress.moves;
        if (remaining < 0) {
            remaining = 0;
        }
        ctx.progress.score += this.baseBonus + this.bonusStep * remaining;
        if (ctx.progress.moves == 1) {
            ctx.progress.score += this.firstBonus;
        }
        // Only one result flag is left set: resultLevel before the last stage, or resultFinal on
        // it. handleKeyPress then walks through the remaining pages.
        if (ctx.progress.levelIndex < ctx.progress.stageCount - 1) {
            ctx.drawer.resultLevel = true;
            ctx.drawer.resultFinal = false;
            ctx.drawer.resultThird = false;
            ctx.drawer.resultSecond = false;
            ctx.drawer.resultLast = false;
        } else {
            ctx.drawer.resultLevel = false;
            ctx.drawer.resultFinal = true;
            ctx.drawer.resultThird = false;
            ctx.drawer.resultSecond = false;
            ctx.drawer.resultLast = false;
            ctx.setStatusText(ctx.texts.buttons[2], "");
        }
    }

    /**
     * Moves play on after a result. It chooses between the intro and the start view, advances or
     * ends the game, and finally re-arms the clear check and unlocks input. Callers set
     * inputLocked before calling it, so key presses are dropped until the last line clears it.
     */
    public void levelUp(GameContext ctx) {
        ctx.setStatusText(ctx.texts.menuText, "");
        ctx.switchTrack(1);
        // The test reads levelIndex before advanceLevel runs below, so the intro follows an odd
        // index below 29. For example, index 9 uses scene 1, because 9 is at least 8 and below 14.
        if (ctx.progress.levelIndex < 30 - 1 && ctx.progress.levelIndex % 2 == 1) {
            this.introPending = true;
            ctx.introMap.revealing = true;
            if (ctx.progress.levelIndex < 8) {
                ctx.viewX = ctx.layout.introScroll[0];
                ctx.introMap.scrollStopX = ctx.layout.introScene[0];
            } else if (ctx.progress.levelIndex < 14) {
                ctx.viewX = ctx.layout.introScroll[1];
                ctx.introMap.scrollStopX = ctx.layout.introScene[1];
            } else if (ctx.progress.levelIndex < 24) {
                ctx.viewX = ctx.layout.introScroll[2];
                ctx.introMap.scrollStopX = ctx.layout.introScene[2];
            } else {
                ctx.viewX = ctx.layout.introScroll[3];
                ctx.introMap.scrollStopX = ctx.layout.introScene[3];
            }
            ctx.setStatusText("", "");
        } else {
            ctx.viewX = 0;
            // The view starts at the stage's first object minus startOffset, clamped to at most 0,
            // e.g. objX[0] 300 and startOffset 40 give -260. This reads the stage at levelIndex
            // before advanceLevel changes it.
            ctx.viewX = -ctx.progress.stages[ctx.progress.levelIndex].objX[0] + this.startOffset;
            if (ctx.viewX > 0) {
                ctx.viewX = 0;
            }
            this.viewReturning = true;
            this.showingLevelBanner = true;
        }
        System.out.println("LevelUp Called");
        // From index 29 on, play continues only when collectedCount is at least 30 and a later
        // stage exists. Otherwise the game saves the high score and state and returns to state 1
        // on menu page 0.
        if (ctx.progress.levelIndex >= 30 - 1) {
            if (ctx.progress.collectedCount() >= 30 && ctx.progress.levelIndex < ctx.progress.stageCount - 1) {
                ctx.progress.advanceLevel(ctx, ctx.sprites);
            } else {
                ctx.menu.cursor.selected = 0;
                ctx.menu.cursor.page = 0;
                ctx.state = 1;
                ctx.progress.updateHighScore();
                ctx.progress.saveState(ctx);
                // savedStage -1 and levelIndex 0 are set after saveState, so the save holds the
                // finished run and the next game starts at the first stage.
                ctx.progress.savedStage = -1;
                ctx.progress.levelIndex = 0;
                ctx.progress.countTreasures();
                this.ball.reset();
                ctx.switchTrack(0);
                ctx.setStatusText(ctx.texts.selectText, "");
            }
        } else if (ctx.progress.levelIndex < 30 - 1) {
            ctx.progress.advanceLevel(ctx, ctx.sprites);
        }
        // These run on every path. They let the next clear be detected again, stop the emitter and
        // close the result screen; inputLocked is cleared last.
        this.clearCheckArmed = true;
        ctx.drawer.emitEnabled = false;
        ctx.drawer.showingResult = false;
        this.inputLocked = false;
    }

    /**
     * Called once per frame. It updates the view and aim from the flags set by key handling, then
     * draws either the intro map or the world, translated by viewX and viewY.
     */
    public void draw(GameContext ctx, Graphics g) {
        // While ctx.busy is set nothing is updated or drawn, so held-key timers and scrolling
        // pause too.
        if (ctx.busy) {
            return;
        }
        // While viewReturning is set, the view scrolls back toward 0, and the shot ends when it
        // arrives.
        if (this.viewReturning) {
            // A cleared stage ends the shot at once and starts the result sequence; clearing
            // clearCheckArmed stops this from running twice before levelUp re-arms it.
            if (ctx.progress.stages[ctx.progress.levelIndex].isSatisfied() && this.clearCheckArmed) {
                finishStage(ctx);
                resetSwitchLatches(ctx);
                this.viewReturning = false;
                ctx.drawer.resultTimer = 0;
                ctx.drawer.levelCleared = true;
                this.ball.reset();
                this.clearCheckArmed = false;
                return;
            }
            // The view steps back toward 0 by scrollSpeed, clamped so it never passes 0.
            if (ctx.viewX < 0) {
                // For example, viewX -25 with scrollSpeed 10 goes to -15, then -5, then 5, which
                // is clamped to 0. The frame after that takes the else branch and ends the shot.
                ctx.viewX += ctx.layout.scrollSpeed;
                if (ctx.viewX > 0) {
                    ctx.viewX = 0;
                }
            } else {
                ctx.viewX = 0;
                // Reaching 0 ends the shot: switch latches reset for the next shot, the banner is
                // hidden and viewReturning clears, which allows the next launch and menu key.
                resetSwitchLatches(ctx);
                this.showingLevelBanner = false;
                this.viewReturning = false;
            }
        } else if (ctx.drawer.levelCleared) {
            ctx.viewX = 0;
            ctx.drawer.emitEnabled = true;
            ctx.drawer.showingResult = true;
            if (ctx.progress.levelIndex >= ctx.progress.stageCount - 1) {
                ctx.switchTrack(2);
            }
            ctx.drawer.levelCleared = false;
            ctx.setStatusText("", "");
        }
        // A pan scrolls out to scrollLimit and back. From 0 with scrollLimit -200 and scrollSpeed
        // 10, it takes 20 frames out, one frame to turn, 20 frames back and one to clear
        // panRequested. While a pan runs, the scroll keys have no effect.
        if (ctx.progress.panRequested) {
            if (!this.panReturning) {
                if (ctx.viewX > ctx.layout.scrollLimit) {
                    ctx.viewX -= ctx.layout.scrollSpeed;
                } else {
                    this.panReturning = true;
                }
            } else if (ctx.viewX < 0) {
                ctx.viewX += ctx.layout.scrollSpeed;
            } else {
                ctx.viewX = 0;
                ctx.progress.panRequested = false;
                this.panReturning = false;
            }
        } else if (this.scrollRightHeld) {
            // Normal scrolling stops at scrollLimit. During the intro it stops at introScrollLimit
            // instead and moves at half scrollSpeed, rounded down by integer division, e.g. 5
            // gives 2.
            if (ctx.viewX > ctx.layout.scrollLimit && !this.introPending) {
                ctx.viewX -= ctx.layout.scrollSpeed;
            } else if (this.introPending && ctx.viewX > ctx.layout.introScrollLimit) {
                ctx.viewX -= ctx.layout.scrollSpeed / 2;
            }
        } else if (this.scrollLeftHeld) {
            // Scrolling left stops once viewX is no longer below 0. viewX is not clamped here, so
            // the last step can carry it past 0 by less than one step.
            if (ctx.viewX < 0 && !this.introPending) {
                ctx.viewX += ctx.layout.scrollSpeed;
            } else if (this.introPending && ctx.viewX < 0) {
                ctx.viewX += ctx.layout.scrollSpeed / 2;
            }
        }

        if (this.aimUpHeld) {
            if (this.repeatCount < this.repeatDelay) {
                this.repeatCount++;
            } else {
                this.repeatCount = 0;
                // aimY is kept within 0 to 30; aiming is frozen while the intro is pending, but
                // the cannon frame is still refreshed.
                if (ctx.drawer.aimY < 30 && !this.introPending) {
                    ctx.drawer.aimY++;
                    // lookup gives -1 when the aim cell has no angle. The up step is then undone
                    // and aimX moved one toward 0 instead, so holding up walks along the edge of
                    // the valid cells.
                    int found = this.physics.lookup(ctx.drawer.aimX, ctx.drawer.aimY);
                    if (found == -1) {
                        if (ctx.drawer.aimX > 0) {
                            ctx.drawer.aimX--;
                        }
                        ctx.drawer.aimY--;
                        this.angle = this.physics.lookup(ctx.drawer.aimX, ctx.drawer.aimY);
                    } else {
                        this.angle = found;
                    }
                }
                // The frame is set even when no step was taken, so after each repeat tick the
                // cannon sprite matches angle.
                setCannonFrame(ctx, this.angle);
            }
        } else if (this.aimDownHeld) {
            if (this.repeatCount < this.repeatDelay) {
                this.repeatCount++;
            } else {
                this.repeatCount = 0;
                // Mirror of the up case: a failed step down is undone, and aimX is moved up by one
                // instead, to at most 30.
                if (ctx.drawer.aimY > 0 && !this.introPending) {
                    ctx.drawer.aimY--;
                    int found = this.physics.lookup(ctx.drawer.aimX, ctx.drawer.aimY);
                    if (found == -1) {
                        ctx.drawer.aimY++;
                        if (ctx.drawer.aimX < 30) {
                            ctx.drawer.aimX++;
                        }
                        this.angle = this.physics.lookup(ctx.drawer.aimX, ctx.drawer.aimY);
                    } else {
                        this.angle = found;
                    }
                }
                setCannonFrame(ctx, this.angle);
            }
        } else if (this.aimLeftHeld) {
            if (this.repeatCount < this.repeatDelay) {
                this.repeatCount++;
            } else {
                this.repeatCount = 0;
                // A failed step left is undone, and aimY is raised by one instead. When aimY is
                // already 30, aimX is restored but angle keeps its previous value.
                if (!this.introPending && ctx.drawer.aimX > 0) {
                    ctx.drawer.aimX--;
                    int found = this.physics.lookup(ctx.drawer.aimX, ctx.drawer.aimY);
                    if (found == -1) {
                        ctx.drawer.aimX++;
                        if (ctx.drawer.aimY < 30) {
                            ctx.drawer.aimY++;
                            this.angle = this.physics.lookup(ctx.drawer.aimX, ctx.drawer.aimY);
                        }
                    } else {
                        this.angle = found;
                    }
                }
                setCannonFrame(ctx, this.angle);
            }
        } else if (this.aimRightHeld) {
            if (this.repeatCount < this.repeatDelay) {
                this.repeatCount++;
            } else {
                this.repeatCount = 0;
                // On this path aimX only moves right while below 29. A failed step is undone and
                // aimY lowered by one instead; at aimY 0, angle keeps its previous value.
                if (!this.introPending && ctx.drawer.aimX < 29) {
                    ctx.drawer.aimX++;
                    int found = this.physics.lookup(ctx.drawer.aimX, ctx.drawer.aimY);
                    if (found == -1) {
                        ctx.drawer.aimX--;
                        if (ctx.drawer.aimY > 0) {
                            ctx.drawer.aimY--;
                            this.angle = this.physics.lookup(ctx.drawer.aimX, ctx.drawer.aimY);
                        }
                    } else {
                        this.angle = found;
                    }
                }
                setCannonFrame(ctx, this.angle);
            }
        }

        // The intro map is drawn only when not sliding; otherwise the game view updates before
        // the translate so its state is current for this frame.
        if (this.introPending) {
            g.translate(ctx.viewX, ctx.viewY);
            if (!this.sliding) {
                ctx.introMap.draw(ctx, g);
            }
        } else {
            // scrollCamera runs before translate, so any change it makes to viewX applies to this
            // frame.
            ctx.drawer.scrollCamera(ctx);
            g.translate(ctx.viewX, ctx.viewY);
            ctx.drawer.drawWorld(g, ctx);
        }

        // The slide animation moves the intro map right by slideSpeed each frame until it has left
        // the screen, then resets the view.
        if (this.sliding) {
            // The slide ends once slideOffset reaches the screen width. From 0 with width 240 and
            // slideSpeed 20, it draws on 12 frames and stops on the 13th.
            if (this.slideOffset < ctx.getWidth()) {
                this.slideOffset += ctx.layout.slideSpeed;
                g.translate(this.slideOffset, ctx.viewY);
                ctx.introMap.draw(ctx, g);
            } else {
                // Ending the slide also clears slideOffset and viewX, so the next slide and the
                // play view start from 0.
                this.sliding = false;
                this.slideOffset = 0;
                ctx.viewX = 0;
            }
        }
    }

    /**
     * Buckets the angle into eight cannon frames of width 11: 0 to 10 gives 0, 11 to 21 gives 1,
     * and 77 or more gives 7. Negative values give 0.
     */
    public void setCannonFrame(GameContext ctx, int value) {
        if (value < 11) {
            ctx.drawer.cannonFrame = 0;
        } else if (value < 22) {
            ctx.drawer.cannonFrame = 1;
        } else if (value < 33) {
            ctx.drawer.cannonFrame = 2;
        } else if (value < 44) {
            ctx.drawer.cannonFrame = 3;
        } else if (value < 55) {
            ctx.drawer.cannonFrame = 4;
        } else if (value < 66) {
            ctx.drawer.cannonFrame = 5;
        } else if (value < 77) {
            ctx.drawer.cannonFrame = 6;
        } else {
            ctx.drawer.cannonFrame = 7;
        }
    }

    /**
     * Stores the aim used for this shot. The first shotAimX.length shots fill slots in order;
     * later shots write to slot shot modulo the length, e.g. with length 5 shot 6 goes to slot 1
     * and shot 10 to slot 0. shotAimCount caps at the array length. shot must be at least 1.
     */
    public void recordShot(GameContext ctx, int shot) {
        if (shot < ctx.drawer.shotAimX.length + 1) {
            ctx.progress.shotAimCount = shot;
            ctx.drawer.shotAimX[shot - 1] = ctx.drawer.aimX;
            ctx.drawer.shotAimY[shot - 1] = ctx.drawer.aimY;
        } else {
            ctx.progress.shotAimCount = ctx.drawer.shotAimX.length;
            ctx.drawer.shotAimX[shot % ctx.drawer.shotAimX.length] = ctx.drawer.aimX;
            ctx.drawer.shotAimY[shot % ctx.drawer.shotAimX.length] = ctx.drawer.aimY;
        }
    }

    /**
     * Runs once per frame during play. It lets each nearby object react to the flying ball, then
     * moves the ball sprite toward a goal while homing.
     */
    public void updateTargets(GameScreenRenderer renderer, GameContext ctx, Graphics g) {
        if (this.inputLocked) {
            return;
        }
        // The position is read once and passed to each handler as x and y. All objects tested in
        // this frame get the same coordinates, even after an earlier handler relaunches the ball.
        int ballX = this.ball.ballX;
        int ballY = this.ball.ballY;
        // Object interaction only runs while the ball is in flight, no homing step is under way,
        // and more than three frames have passed since the last launch or bounce, so the first
        // frames after a launch never trigger objects.
        if (!this.ball.isAtRest() && !this.homing && this.ball.flightFrames > 3) {
            // Every object is tested in index order, so several handlers can relaunch the ball in
            // one frame. The last one to call configure decides the flight.
            for (int i = 0; i < ctx.progress.stages[ctx.progress.levelIndex].objKinds.length; i++) {
                // Coarse proximity filter: the ball box is stretched by 50 to the left and upward
                // and tested against the object's origin point only; each handler below then does
                // its own precise overlap test.
                if (rectsOverlap(ballX - 50, ballY - 50, ctx.layout.ballWidth + 50, ctx.layout.ballHeight + 50, ctx.progress.stages[ctx.progress.levelIndex].objX[i], ctx.progress.stages[ctx.progress.levelIndex].objY[i], 1, 1)) {
                    // Kinds without a case, such as 7 to 10 and 19, are skipped.
                    switch (ctx.progress.stages[ctx.progress.levelIndex].objKinds[i]) {
		                case 5:
		                    reboundLeft(ctx, ballX, ballY, i);
		                    break;
		                case 3:
		                    deflectLeft(ctx, ballX, ballY, i);
		                    break;
		                case 26:
		                    updateBlink(ctx, i);
		                    break;
		                case 13:
		                    bounceOffCyclingBumper(ctx, ballX, ballY, i);
		                    break;
		                case 18:
		                    triggerSwitch(ctx, ballX, ballY, i);
		                    break;
		                case 11:
		                    // Kind 11 flips kinds 17, 25 and 22, and kind 12 flips kinds 15, 23
		                    // and 20. These are the same groups that targets 31 and 32 flip in
		                    // onTargetTouched.
		                    bounceOffGroupSwitch(ctx, ballX, ballY, i, 17, 25, 22);
		                    break;
		                case 12:
		                    bounceOffGroupSwitch(ctx, ballX, ballY, i, 15, 23, 20);
		                    break;
		                case 15:
		                case 16:
		                case 17:
		                    bounceOffBlock(ctx, ballX, ballY, i);
		                    break;
		                case 20:
		                case 21:
		                case 22:
		                    bounceOffWall(ctx, ballX, ballY, i);
		                    break;
		                case 1:
		                case 31:
		                case 32:
		                    onTargetTouched(ctx, ballX, ballY, i);
		                    break;
		                case 2:
		                    bounceOffBumper(ctx, ballX, ballY, i);
		                    break;
		                case 23:
		                case 24:
		                case 25:
		                    bounceOffPillar(ctx, ballX, ballY, i);
		                    break;
		                case 4:
		                    bounceOffSweeper(ctx, ballX, ballY, i, false);
		                    break;
		                case 6:
		                    bounceOffSweeper(ctx, ballX, ballY, i, true);
		                    break;
		                case 27:
		                case 28:
		                case 29:
		                    // objKinds[i] - 27 maps kinds 27, 28 and 29 to ramp variants 0, 1 and
		                    // 2, with no extra speed. Kind 30 below gives variant 3 in the same
		                    // way.
		                    bounceOffRamp(ctx, ballX, ballY, i, ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] - 27, 0);
		                    break;
		                case 30:
		                    bounceOffRamp(ctx, ballX, ballY, i, ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] - 27, 0);
		                    break;
		                case 33:
		                case 34:
		                    // Kinds 33 to 38 reuse ramp variants with a fixed extra launch
		                    // speed passed as extraSpeed.
		                    bounceOffRamp(ctx, ballX, ballY, i, 0, 1000);
		                    break;
		                case 35:
		                case 36:
		                    bounceOffRamp(ctx, ballX, ballY, i, 2, 500);
		                    break;
		                case 37:
		                case 38:
		                    bounceOffRamp(ctx, ballX, ballY, i, 3, 100);
		                    break;
		                case 98:
		                    // Both coin kinds add ammoGain to an ammo counter: kind 98 to mode 1
		                    // and kind 99 to mode 2.
		                    collectCoin(ctx, ballX, ballY, i, 1);
		                    break;
		                case 99:
		                    collectCoin(ctx, ballX, ballY, i, 2);
		                    break;
		                case 100:
		                    activateItem(ctx, ballX, ballY, i);
		                    break;
		                case 101:
		                    collectStar(ctx, ballX, ballY, i);
		                    break;
		                case 14:
		                    breakBlock(ctx, ballX, ballY, i);
		                    break;
                    }
                }
            }
        }
        // While homing is set the ball sprite is moved step by step toward the goal point of
        // the touched object instead of flying freely.
        if (this.homing) {
            // stepTowardTarget is called first, so the sprite moves every frame. Homing ends only
            // when it returns false, meaning the goal is reached, and elapsed has passed 25; until
            // then each frame adds 1 to elapsed.
            if (!stepTowardTarget(ctx.progress.stages[ctx.progress.levelIndex].objX[this.homingTarget] + ctx.layout.homingOffsetX, ctx.progress.stages[ctx.progress.levelIndex].objY[this.homingTarget] + ctx.layout.homingOffsetY, ctx.sprites, ctx) && this.ball.elapsed > 25) {
                this.homing = false;
                // collectPending comes from a middle hit in onTargetTouched. Only then is the
                // target marked with state 1, and targets of kinds 31 and 32 also get a puff
                // effect.
                if (this.collectPending) {
                    ctx.progress.stages[ctx.progress.levelIndex].objStates[this.homingTarget] = 1;
                    if (this.puffAfterHoming) {
                        addEffect(ctx, ctx.progress.stages[ctx.progress.levelIndex].objX[this.homingTarget], ctx.progress.stages[ctx.progress.levelIndex].objY[this.homingTarget]);
                        this.puffAfterHoming = false;
                    }
                    this.collectPending = false;
                }
                // After homing the ball is reset and viewReturning is raised so draw scrolls the
                // view back and ends the shot.
                this.ball.reset();
                this.ball.homing = false;
                this.viewReturning = true;
            } else {
                this.ball.elapsed++;
            }
        }
    }

    /**
     * Moves the sprite in scenery slot 5 one step toward (x, y). It returns true while the sprite
     * is still away and false once both coordinates match.
     */
    public boolean stepTowardTarget(int x, int y, ResourceLoader sprites, GameContext ctx) {
        // Step sizes come from the ball's current velocity and angle; a zero step on an axis leaves
        // that axis unchanged and the method keeps returning true.
        int stepX = this.ball.physics.speedX(this.ball.velX, this.ball.angle);
        int stepY = this.ball.physics.speedY(this.ball.velY, this.ball.angle);
        // The step is applied by its magnitude toward the goal, whatever its sign, and clamped so
        // it never passes the goal. For example, sprite x 100, goal 130 and stepX -12 give 112,
        // and a step of 20 from 124 stops at 130.
        if (sprites.scenery[5].sprite.x < x) {
            if (stepX >= 0) {
                sprites.scenery[5].sprite.x += stepX;
            } else {
                sprites.scenery[5].sprite.x -= stepX;
            }
            if (sprites.scenery[5].sprite.x > x) {
                sprites.scenery[5].sprite.x = x;
            }
        } else if (sprites.scenery[5].sprite.x > x) {
            if (stepX >= 0) {
                sprites.scenery[5].sprite.x -= stepX;
            } else {
                sprites.scenery[5].sprite.x += stepX;
            }
            if (sprites.scenery[5].sprite.x < x) {
                sprites.scenery[5].sprite.x = x;
            }
        }
        // The y axis is handled the same way and independently, so the sprite can arrive on one
        // axis before the other.
        if (sprites.scenery[5].sprite.y < y) {
            if (stepY >= 0) {
                sprites.scenery[5].sprite.y += stepY;
            } else {
                sprites.scenery[5].sprite.y -= stepY;
            }
            if (sprites.scenery[5].sprite.y > y) {
                sprites.scenery[5].sprite.y = y;
            }
        } else if (sprites.scenery[5].sprite.y > y) {
            if (stepY >= 0) {
                sprites.scenery[5].sprite.y -= stepY;
            } else {
                sprites.scenery[5].sprite.y += stepY;
            }
            if (sprites.scenery[5].sprite.y < y) {
                sprites.scenery[5].sprite.y = y;
            }
        }
        if (sprites.scenery[5].sprite.x == x && sprites.scenery[5].sprite.y == y) {
            return false;
        }
        return true;
    }

    // The vertical extent of the first rectangle is taken from its width.
    public boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        int top1 = y1;
        int bottom1 = y1 + w1;
        int left1 = x1;
        int right1 = x1 + w1;
        int top2 = y2;
        int bottom2 = y2 + h2;
        int left2 = x2;
        int right2 = x2 + w2;
        // Edges count as touching: with x1 0 and w1 10, a box at x2 10 overlaps. A box of size 1
        // overlaps when its point lies inside or on the edge of the other box.
        if (bottom1 < top2) {
            return false;
        }
        if (top1 > bottom2) {
            return false;
        }
        if (left1 > right2) {
            return false;
        }
        if (right1 < left2) {
            return false;
        }
        return true;
    }

    /**
     * Advances the blinking group of objects from blinkFirst to blinkLast. It runs once per frame
     * for each kind-26 object near the ball, so with two such objects in range the timer grows by
     * 2 a frame.
     */
    public void updateBlink(GameContext ctx, int index) {
        this.blinkTimer++;
        // The slot moves every 16 calls. blinkSlot cycles through blinkFirst to blinkLast and
        // wraps; with 3 to 5 and a start of 0, it goes 4, 5, 3, 4.
        if (this.blinkTimer > 15) {
            this.blinkTimer = 0;
            if (this.blinkSlot < ctx.progress.stages[ctx.progress.levelIndex].blinkFirst) {
                this.blinkSlot = ctx.progress.stages[ctx.progress.levelIndex].blinkFirst;
            }
            if (this.blinkSlot < ctx.progress.stages[ctx.progress.levelIndex].blinkLast) {
                this.blinkSlot++;
            } else {
                this.blinkSlot = ctx.progress.stages[ctx.progress.levelIndex].blinkFirst;
            }
            // Within the range, the current slot turns from 0 to 1, any object at state 1 turns to
            // 0, and other states are left alone. A current slot that was already lit therefore
            // goes dark.
            for (int slot = ctx.progress.stages[ctx.progress.levelIndex].blinkFirst; slot < ctx.progress.stages[ctx.progress.levelIndex].blinkLast + 1; slot++) {
                if (ctx.progress.stages[ctx.progress.levelIndex].objStates[slot] == 0 && slot == this.blinkSlot) {
                    ctx.progress.stages[ctx.progress.levelIndex].objStates[slot] = 1;
                } else if (ctx.progress.stages[ctx.progress.levelIndex].objStates[slot] == 1) {
                    ctx.progress.stages[ctx.progress.levelIndex].objStates[slot] = 0;
                }
            }
        }
    }

    /**
     * Tells how the ball box at (x, y) meets a target at (x1, y1). It returns 0 for no contact, 1
     * for the middle, 2 when a side check finds the ball come from above, 3 beside it, and 4 for
     * the inner strip or a side's bottom band. onTargetTouched turns 1 into homing, 2 into an
     * upward half-speed bounce, 3 into a leftward launch and 4 into a downward launch.
     */
    public int classifyHit(GameContext ctx, int x, int y, int x1, int y1) {
        if (!rectsOverlap(x + ctx.layout.insetX[0], y + ctx.layout.insetY[0], ctx.layout.ballWidth - ctx.layout.insetX[1], ctx.layout.ballWidth - ctx.layout.insetY[1], x1, y1, ctx.layout.targetWidth, ctx.layout.targetHeight)) {
            return 0;
        }
        // hitStage is set before each test, so after a return it shows which stage gave the
        // answer: 3 the inner strip, 1 the left side, 2 the right side, and 0 when no side
        // answered.
        this.hitStage = 3;
        if (rectsOverlap(x + ctx.layout.insetX[2], y + ctx.layout.insetY[2], ctx.layout.ballWidth - ctx.layout.insetX[3], ctx.layout.ballWidth - ctx.layout.insetY[3], x1 + ctx.layout.insetX[4], y1 + ctx.layout.insetY[4], ctx.layout.targetWidth - ctx.layout.insetX[5], ctx.layout.insetY[5])) {
            return 4;
        }
        this.hitStage = 1;
        // The left side is classified first; only if it reports no contact is the right side,
        // shifted by tileSize, tried.
        switch (classifyCollision(ctx, x, y, x1, y1, ctx.layout.insetX[3], ctx.layout.targetHeight, 1)) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 3;
        }
        this.hitStage = 2;
        // The right-side box starts tileSize to the right with width tileGap. side 0 makes
        // classifyCollision shift its slow-ball probe box by sizeC[1] the other way from side 1.
        switch (classifyCollision(ctx, x, y, x1 + ctx.layout.tileSize, y1, ctx.layout.tileGap, ctx.layout.targetHeight, 0)) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 3;
        }
        // With no side contact, the ball is inside the outer box but away from the strip and
        // sides, which counts as the middle.
        this.hitStage = 0;
        return 1;
    }

    /**
     * Returns 0 without contact, 1 when the ball centre has come from above y1, 2 when it is in
     * the bottom bumpSize band, and 3 for anything in between.
     */
    public int classifyCollision(GameContext ctx, int x, int y, int x1, int y1, int width, int height, int side) {
        int centerX = x + ctx.layout.ballWidth / 2;
        int centerY = y + ctx.layout.ballHeight / 2;
        if (!rectsOverlap(x, y, ctx.layout.ballWidth, ctx.layout.ballWidth, x1, y1, width, height)) {
            // Without overlap, a slow or rising ball (velY at most 4 and not 0) gets a second
            // bumpSize probe. side 1 widens the box by sizeC[1], and side 0 shifts it back by
            // sizeC[1] and widens it, so near misses at the edge still count as 3.
            if (this.ball.velY <= 4 && this.ball.velY != 0) {
                if (side == 1) {
                    if (rectsOverlap(x + ctx.layout.sizeC[0], y + ctx.layout.sizeD[0], ctx.layout.bumpSize, ctx.layout.bumpSize, x1, y1 + ctx.layout.sizeD[1], width + ctx.layout.sizeC[1], height)) {
                        return 3;
                    }
                } else if (rectsOverlap(x + ctx.layout.sizeC[0], y + ctx.layout.sizeD[0], ctx.layout.bumpSize, ctx.layout.bumpSize, x1 - ctx.layout.sizeC[1], y1 + ctx.layout.sizeD[1], width + ctx.layout.sizeC[1], height)) {
                    return 3;
                }
                return 0;
            }
            return 0;
        }
        // A centre below y1 counts as inside unless the ball fell faster than 4 and its centre was
        // at or above y1 one step earlier. For example, y1 100, centreY 105 and velY 10 give 95,
        // so the result is 1; with velY 3 it is 2 or 3.
        if (centerY > y1 && (this.ball.velY <= 4 || centerY - this.ball.velY >= y1)) {
            // For example, with y1 100, height 40 and bumpSize 8, a centreY above 132 gives 2 and
            // a centreY from 101 to 132 gives 3.
            if (centerY > y1 + height - ctx.layout.bumpSize) {
                return 2;
            }
            return 3;
        }
        return 1;
    }

    /**
     * First a coarse test against the posA/posB box at the object origin, then four smaller boxes.
     * It is true as soon as any of them meets a smallSize probe placed smallSize right of and
     * below bx, by. deflectLeft uses it for kind 3.
     */
    public boolean isNearTarget(GameContext ctx, int bx, int by, int x1, int y1) {
        if (!rectsOverlap(bx + ctx.layout.posA[0], by + ctx.layout.posB[0], ctx.layout.smallSize, ctx.layout.smallSize, x1, y1, ctx.layout.posA[1], ctx.layout.posB[1])) {
            return false;
        }
        if (rectsOverlap(bx + ctx.layout.smallSize, by + ctx.layout.smallSize, ctx.layout.smallSize, ctx.layout.smallSize, x1 + ctx.layout.offsetsC[0], y1 + ctx.layout.posC[0], ctx.layout.offsetsC[1], ctx.layout.posC[1])) {
            return true;
        }
        if (rectsOverlap(bx + ctx.layout.smallSize, by + ctx.layout.smallSize, ctx.layout.smallSize, ctx.layout.smallSize, x1 + ctx.layout.posD[0], y1 + ctx.layout.offsetsD[0], ctx.layout.posD[1], ctx.layout.offsetsD[1])) {
            return true;
        }
        if (rectsOverlap(bx + ctx.layout.smallSize, by + ctx.layout.smallSize, ctx.layout.smallSize, ctx.layout.smallSize, x1 + ctx.layout.posE[0], y1 + ctx.layout.posF[0], ctx.layout.posE[1], ctx.layout.posF[1])) {
            return true;
        }
        if (rectsOverlap(bx + ctx.layout.smallSize, by + ctx.layout.smallSize, ctx.layout.smallSize, ctx.layout.smallSize, x1 + ctx.layout.posG[0], y1 + ctx.layout.posH[0], ctx.layout.posG[1], ctx.layout.posH[1])) {
            return true;
        }
        return false;
    }

    /**
     * Same pattern with three sub-boxes and a probe probeSize wide, tested against a counterWidth
     * by counterHeight box first. reboundLeft uses it for kind 5.
     */
    public boolean isNearArea(GameContext ctx, int bx, int by, int x1, int y1) {
        if (!rectsOverlap(bx, by, ctx.layout.smallSize, ctx.layout.probeSize, x1, y1, ctx.layout.counterWidth, ctx.layout.counterHeight)) {
            return false;
        }
        if (rectsOverlap(bx + ctx.layout.smallSize, by + ctx.layout.smallSize, ctx.layout.probeSize, ctx.layout.smallSize, x1 + ctx.layout.posI[0], y1 + ctx.layout.posJ[0], ctx.layout.posI[1], ctx.layout.posJ[1])) {
            return true;
        }
        if (rectsOverlap(bx + ctx.layout.smallSize, by + ctx.layout.smallSize, ctx.layout.probeSize, ctx.layout.smallSize, x1 + ctx.layout.posK[0], y1 + ctx.layout.posL[0], ctx.layout.posK[1], ctx.layout.posL[1])) {
            return true;
        }
        if (rectsOverlap(bx + ctx.layout.smallSize, by + ctx.layout.smallSize, ctx.layout.probeSize, ctx.layout.smallSize, x1 + ctx.layout.posM[0], y1 + ctx.layout.posN[0], ctx.layout.posM[1], ctx.layout.posN[1])) {
            return true;
        }
        return false;
    }

    /**
     * State 1 marks a collected coin, so each coin pays out once until its state is reset. The
     * overlap box is the ball size at the coin origin. For example, ammo[1] of 2 becomes 7 with
     * the default ammoGain of 5, and the score gains 50.
     */
    public void collectCoin(GameContext ctx, int bx, int by, int slot, int mode) {
        if (ctx.progress.stages[ctx.progress.levelIndex].objStates[slot] == 1) {
            return;
        }
        if (!rectsOverlap(bx, by, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[slot], ctx.progress.stages[ctx.progress.levelIndex].objY[slot], ctx.layout.ballWidth, ctx.layout.ballHeight)) {
            return;
        }
        ctx.progress.ammo[mode] += this.ammoGain;
        ctx.progress.stages[ctx.progress.levelIndex].objStates[slot] = 1;
        ctx.progress.score += 50;
        showScorePopup(ctx, ctx.progress.stages[ctx.progress.levelIndex].objX[slot], ctx.progress.stages[ctx.progress.levelIndex].objY[slot], 50);
    }

    /**
     * Marks the item as taken, then records it with markTreasureFound and recounts with
     * countTreasures; no score or popup is given.
     */
    public void activateItem(GameContext ctx, int bx, int by, int slot) {
        if (ctx.progress.stages[ctx.progress.levelIndex].objStates[slot] == 1) {
            return;
        }
        if (!rectsOverlap(bx, by, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[slot], ctx.progress.stages[ctx.progress.levelIndex].objY[slot], ctx.layout.itemIconWidth, ctx.layout.itemIconHeight)) {
            return;
        }
        ctx.progress.stages[ctx.progress.levelIndex].objStates[slot] = 1;
        ctx.progress.markTreasureFound();
        ctx.progress.countTreasures();
    }

    /**
     * Each star adds 1 to bonusScore and 100 to score once, with a popup of 100 at the star's
     * origin.
     */
    public void collectStar(GameContext ctx, int bx, int by, int slot) {
        if (ctx.progress.stages[ctx.progress.levelIndex].objStates[slot] == 1) {
            return;
        }
        if (!rectsOverlap(bx, by, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[slot], ctx.progress.stages[ctx.progress.levelIndex].objY[slot], ctx.layout.bonusIconWidth, ctx.layout.bonusIconHeight)) {
            return;
        }
        ctx.progress.stages[ctx.progress.levelIndex].objStates[slot] = 1;
        ctx.progress.bonusScore++;
        ctx.progress.score += 100;
        showScorePopup(ctx, ctx.progress.stages[ctx.progress.levelIndex].objX[slot], ctx.progress.stages[ctx.progress.levelIndex].objY[slot], 100);
    }

    /**
     * There is a single popup, so each call restarts popupTimer and replaces any popup still
     * showing.
     */
    public void showScorePopup(GameContext ctx, int x, int y, int points) {
        ctx.drawer.popupTimer = 0;
        ctx.drawer.popupX = x;
        ctx.drawer.popupY = y;
        ctx.drawer.popupValue = points;
    }

    /**
     * Hits are only considered more than two frames after the last launch or bounce and while
     * the target is not yet collected.
     */
    public void onTargetTouched(GameContext ctx, int x, int y, int targetIdx) {
        if (ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] == 1) {
            return;
        }
	    if (this.ball.flightFrames > 2) {
	    	// The path from the last launch point to the ball is sampled at quarters, e.g. start
	    	// (0, 0) and ball (40, 80) give (10, 20), (20, 40), (30, 60) and (40, 80). The first
	    	// sample with contact wins, and x and y keep that point for the relaunch below.
	    	int contact = 0;
            for(int j = 1; j < 5; j++) {
            	x = this.ball.startX + (((this.ball.ballX - this.ball.startX)) * j) / 4;
            	y = this.ball.startY + (((this.ball.ballY - this.ball.startY)) * j) / 4;
            	contact = classifyHit(ctx, x, y, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx]);
            	if(contact !=0)
            		break;
            }
	    	
            // A middle hit starts homing to this target. Kind 32 flips the 15, 20 and 23 group and
            // kind 31 the 17, 22 and 25 group, at the moment of contact rather than when homing
            // ends.
            if (contact == 1) {
                ball.homing = true;
                this.homing = true;
                this.homingTarget = targetIdx;
                if (ctx.progress.stages[ctx.progress.levelIndex].objKinds[targetIdx] == 32) {
                    for (int i = 0; i < ctx.progress.stages[ctx.progress.levelIndex].objKinds.length; i++) {
                        if (ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 15 || ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 20 || ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 23) {
                            if (ctx.progress.stages[ctx.progress.levelIndex].objStates[i] == 0) {
                                ctx.progress.stages[ctx.progress.levelIndex].objStates[i] = 1;
                            } else {
                                ctx.progress.stages[ctx.progress.levelIndex].objStates[i] = 0;
                            }
                        }
                    }
                    this.puffAfterHoming = true;
                } else if (ctx.progress.stages[ctx.progress.levelIndex].objKinds[targetIdx] == 31) {
                    for (int i = 0; i < ctx.progress.stages[ctx.progress.levelIndex].objKinds.length; i++) {
                        if (ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 17 || ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 22 || ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 25) {
                            if (ctx.progress.stages[ctx.progress.levelIndex].objStates[i] == 0) {
                                ctx.progress.stages[ctx.progress.levelIndex].objStates[i] = 1;
                            } else {
                                ctx.progress.stages[ctx.progress.levelIndex].objStates[i] = 0;
                            }
                        }
                    }
                    this.puffAfterHoming = true;
                }
                this.collectPending = true;
            } else if (contact != 0 && contact != 4) {
                int bounceX = this.ball.velX;
                int bounceY = this.ball.velY;
                if (contact == 2) {
                    if (bounceY > 0) {
                        bounceY = -bounceY;
                    }
                    // Contact 2 sends the ball up at half speed on both axes, e.g. velX 200 and
                    // velY 120 give 100 and -60. The angle passed is the aim angle field, not the
                    // ball's own angle.
                    this.ball.configure(x, y, bounceX / 2, bounceY / 2, this.angle, 0);
                    // The sprite in scenery slot 5 is moved to the relaunch point; it is the same
                    // sprite that stepTowardTarget moves while homing.
                    ctx.sprites.scenery[5].sprite.x = x;
                    ctx.sprites.scenery[5].sprite.y = y;
                } else {
                    // Contact 3 goes through launchLeftward, which keeps the ball's own angle.
                    launchLeftward(ctx, x, y, this.ball.velX, this.ball.velY);
                    ctx.sprites.scenery[5].sprite.x = x;
                    ctx.sprites.scenery[5].sprite.y = y;
                }
            } else if (contact == 4) {
                // Contact 4 forces a downward launch of at least 200 after halving.
                launchDownward(ctx, x, y, this.ball.velX, this.ball.velY);
                ctx.sprites.scenery[5].sprite.x = x;
                ctx.sprites.scenery[5].sprite.y = y;
            }
        }
    }

    /**
     * Forces an upward speed of at least 400, then halves it. speedY 300 becomes -400 and launches
     * at -200, and speedY -600 launches at -300. Horizontal speed is kept, and the angle is the
     * aim angle field.
     */
    private void launchUpward(GameContext ctx, int x, int y, int speedX, int speedY) {
        if (speedY > 0) {
            speedY = -speedY;
        }
        if (speedY > -400) {
            speedY = -400;
        }
        this.ball.configure(x, y, speedX, speedY / 2, this.angle, 0);
    }

    /**
     * Mirror of launchUpward: speedY -100 becomes 400 and launches at 200, and speedY 900 launches
     * at 450.
     */
    private void launchDownward(GameContext ctx, int x, int y, int speedX, int speedY) {
        if (speedY < 0) {
            speedY = -speedY;
        }
        if (speedY < 400) {
            speedY = 400;
        }
        this.ball.configure(x, y, speedX, speedY / 2, this.angle, 0);
    }

    /**
     * Forces a leftward horizontal speed of at least 400 in magnitude, halves it, and reverses and
     * halves the vertical speed; e.g. speedX 100, speedY 60 launches with -200 and -30. The
     * current angle is kept.
     */
    private void launchLeftward(GameContext ctx, int x, int y, int speedX, int speedY) {
        if (speedX > 0) {
            speedX = -speedX;
        }
        if (speedX > -400) {
            speedX = -400;
        }
        this.ball.configure(x, y, speedX / 2, -speedY / 2, this.ball.angle, 0);
    }

    /**
     * Mirror of launchLeftward: speedX -500 launches at 250 and speedX 100 at 200, with speedY
     * reversed and halved, e.g. 80 gives -40.
     */
    private void launchRightward(GameContext ctx, int x, int y, int speedX, int speedY) {
        if (speedX < 0) {
            speedX = -speedX;
        }
        if (speedX < 400) {
            speedX = 400;
        }
        this.ball.configure(x, y, speedX / 2, -speedY / 2, this.ball.angle, 0);
    }

    /**
     * Launches with 290 + offsetX across and -580 - offsetY vertically, e.g. offsets of 1000 give
     * 1290 and -1580, and adds an effect at the launch point. The angle comes from the caller: 0
     * or 45 from bounceOffRamp.
     */
    private void launchRightPair(GameContext ctx, int x, int y, int speedX, int speedY, int offsetX, int offsetY, int angle) {
        this.ball.configure(x, y, 580 / 2 + offsetX, -580 - offsetY, angle, 0);
        addEffect(ctx, x, y);
    }

    /**
     * Horizontal mirror of launchRightPair: -290 - offsetX across and -580 + offsetY vertically,
     * so offsets of 500 give -790 and -80, while the right pair gives 790 and -1080.
     */
    private void launchLeftPair(GameContext ctx, int x, int y, int speedX, int speedY, int offsetX, int offsetY, int angle) {
        this.ball.configure(x, y, -580 / 2 - offsetX, -580 + offsetY, angle, 0);
        addEffect(ctx, x, y);
    }

    /**
     * Bounces the ball upward at three quarters of its vertical speed, keeping horizontal speed
     * and angle, and starts the bumper flash for this object.
     */
    public void bounceOffBumper(GameContext ctx, int x, int y, int targetIdx) {
        int ballX = this.ball.ballX;
        int ballY = this.ball.ballY;
        // The hit box sits at bumperOffset from the object origin with bumper size. No samples are
        // taken along the path, so only the current ball position counts.
        if (!rectsOverlap(ballX, ballY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx] + ctx.layout.bumperOffsetX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx] + ctx.layout.bumperOffsetY, ctx.layout.bumperWidth, ctx.layout.bumperHeight)) {
            return;
        }
        int bounceX = this.ball.velX;
        int bounceY = this.ball.velY;
        if (bounceY > 0) {
            bounceY = -bounceY;
        }
        // velY 80 becomes -60, and velY -80 also gives -60, so the bounce always heads up.
        this.ball.configure(x, y, bounceX, bounceY * 3 / 4, this.ball.angle, 0);
        ctx.drawer.focusIndexC = targetIdx;
        ctx.drawer.focusOffsetC = 0;
        ctx.sprites.scenery[5].sprite.x = x;
        ctx.sprites.scenery[5].sprite.y = y;
    }

    public void bounceOffSweeper(GameContext ctx, int x, int y, int targetIdx, boolean flipped) {
        // Kinds 4 and 6 call this with flipped false and true. Horizontal speed is doubled before
        // the launch, which still raises it to at least 400 before halving, e.g. velX 150 gives
        // 300, then -400 and a launch at -200. The relaunch point is the sample point of the
        // current pass.
        for (int sample = 1; sample < 7; sample++) {
            int sampleX = this.ball.startX + (((this.ball.ballX - this.ball.startX)) * sample) / 6;
            int sampleY = this.ball.startY + (((this.ball.ballY - this.ball.startY)) * sample) / 6;
            if (rectsOverlap(this.ball.ballX, this.ball.ballY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx] + ctx.layout.sweeperHitX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx] + ctx.layout.sweeperHitY, ctx.layout.sweeperHitWidth, ctx.layout.sweeperHitHeight)) {
                int bounceX = this.ball.velX;
                int bounceY = this.ball.velY;
                if (flipped) {
                    launchRightward(ctx, sampleX, sampleY, bounceX * 2, bounceY);
                } else {
                    launchLeftward(ctx, sampleX, sampleY, bounceX * 2, bounceY);
                }
                ctx.drawer.focusIndexC = targetIdx;
                ctx.drawer.focusOffsetC = 0;
                ctx.sprites.scenery[5].sprite.x = sampleX;
                ctx.sprites.scenery[5].sprite.y = sampleY;
                return;
            }
        }
    }

    /**
     * Same bounce as bounceOffBumper after more than two flight frames, plus it advances this
     * object's state through 0, 1, 2, 3 and back to 0 on each hit.
     */
    public void bounceOffCyclingBumper(GameContext ctx, int x, int y, int targetIdx) {
        if (this.ball.flightFrames > 2) {
            int ballX = this.ball.ballX;
            int ballY = this.ball.ballY;
            if (rectsOverlap(ballX, ballY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx] + ctx.layout.bumperOffsetX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx] + ctx.layout.bumperOffsetY, ctx.layout.bumperWidth, ctx.layout.bumperHeight)) {
                int bounceX = this.ball.velX;
                int bounceY = this.ball.velY;
                if (bounceY > 0) {
                    bounceY = -bounceY;
                }
                this.ball.configure(x, y, bounceX, bounceY * 3 / 4, this.ball.angle, 0);
                ctx.drawer.focusIndexC = targetIdx;
                ctx.drawer.focusOffsetC = 0;
                ctx.sprites.scenery[5].sprite.x = x;
                ctx.sprites.scenery[5].sprite.y = y;
                // State 3 becomes 4 and wraps to 0. The byte cast is exact because the stored
                // value stays between 0 and 3.
                int stage = ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] + 1;
                if (stage > 3) {
                    stage = 0;
                }
                ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] = (byte) stage;
            }
        }
    }

    /**
     * Bounces like a bumper; on the first hit while its state is 0 it flips every object of kinds
     * 15, 17, 20, 22, 23 and 25 and then latches to 1 so later hits do not flip them again.
     * resetSwitchLatches clears the latch when a shot ends.
     */
    public void triggerSwitch(GameContext ctx, int x, int y, int targetIdx) {
        int ballX = this.ball.ballX;
        int ballY = this.ball.ballY;
        if (rectsOverlap(ballX, ballY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx] + ctx.layout.bumperOffsetX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx] + ctx.layout.bumperOffsetY, ctx.layout.bumperWidth, ctx.layout.bumperHeight)) {
            int bounceX = this.ball.velX;
            int bounceY = this.ball.velY;
            if (bounceY > 0) {
                bounceY = -bounceY;
            }
            this.ball.configure(x, y, bounceX, bounceY * 3 / 4, this.ball.angle, 0);
            ctx.drawer.focusIndexC = targetIdx;
            ctx.drawer.focusOffsetC = 0;
            ctx.sprites.scenery[5].sprite.x = x;
            ctx.sprites.scenery[5].sprite.y = y;
            if (ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] == 0) {
                // The switch itself is kind 18, which is not in this list, so the flip leaves it
                // alone.
                for (int i = 0; i < ctx.progress.stages[ctx.progress.levelIndex].objKinds.length; i++) {
                    if (ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 15 || ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 17 || ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 22 || ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 25 || ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 20 || ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 23) {
                    	if (ctx.progress.stages[ctx.progress.levelIndex].objStates[i] == 0) {
                            ctx.progress.stages[ctx.progress.levelIndex].objStates[i] = 1;
                        } else {
                            ctx.progress.stages[ctx.progress.levelIndex].objStates[i] = 0;
                        }
                    }
                }
                ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] = 1;
            }
        }
    }

    /**
     * Bounces like a bumper. On first contact while its state is 0, it sets its own state to 1 and
     * flips each object of the three given kinds. resetSwitchLatches clears only kind 18, so these
     * switches stay at 1 after a shot ends.
     */
    public void bounceOffGroupSwitch(GameContext ctx, int x, int y, int targetIdx, int kindA, int kindB, int kindC) {
        int ballX = this.ball.ballX;
        int ballY = this.ball.ballY;
        if (rectsOverlap(ballX, ballY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx] + ctx.layout.bumperOffsetX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx] + ctx.layout.bumperOffsetY, ctx.layout.bumperWidth, ctx.layout.bumperHeight)) {
            int bounceX = this.ball.velX;
            int bounceY = this.ball.velY;
            if (bounceY > 0) {
                bounceY = -bounceY;
            }
            this.ball.configure(x, y, bounceX, bounceY * 3 / 4, this.ball.angle, 0);
            ctx.drawer.focusIndexC = targetIdx;
            ctx.drawer.focusOffsetC = 0;
            ctx.sprites.scenery[5].sprite.x = x;
            ctx.sprites.scenery[5].sprite.y = y;
            if (ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] == 0) {
                ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] = 1;
                for (int i = 0; i < ctx.progress.stages[ctx.progress.levelIndex].objKinds.length; i++) {
                    if (ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == kindA || ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == kindB || ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == kindC) {
                        // A flip turns 0 into 1 and any other state into 0.
                        if (ctx.progress.stages[ctx.progress.levelIndex].objStates[i] == 0) {
                            ctx.progress.stages[ctx.progress.levelIndex].objStates[i] = 1;
                        } else {
                            ctx.progress.stages[ctx.progress.levelIndex].objStates[i] = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 14. An intact block (state 0) is tested at four samples along the path; the first
     * overlapping sample breaks it, adds an effect and sets state 1, after which it is never
     * tested again.
     */
    public void breakBlock(GameContext ctx, int x, int y, int targetIdx) {
        if (ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] == 0) {
            for (int sample = 1; sample < 5; sample++) {
                int sampleX = this.ball.startX + (((this.ball.ballX - this.ball.startX)) * sample) / 4;
                int sampleY = this.ball.startY + (((this.ball.ballY - this.ball.startY)) * sample) / 4;
                if (rectsOverlap(sampleX, sampleY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], ctx.layout.blockWidth, ctx.layout.blockHeight)) {
                    int bounceX = this.ball.velX;
                    int bounceY = this.ball.velY;
                    // In shot mode 1 the block breaks without bouncing the ball. Other modes
                    // relaunch from the sample by the side zone hit: 1 left, 2 right, 3 up, 4
                    // down, while 0 keeps the flight.
                    if (this.shotMode != 1) {
                        int searchIdx = findMatchIndex(ctx, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], sampleX, sampleY, ctx.layout.blockZoneX, ctx.layout.blockZoneY, ctx.layout.blockZoneW, ctx.layout.blockZoneH);
                        switch (searchIdx) {
                            case 1:
                                launchLeftward(ctx, sampleX, sampleY, bounceX, bounceY);
                                break;
                            case 2:
                                launchRightward(ctx, sampleX, sampleY, bounceX, bounceY);
                                break;
                            case 3:
                                launchUpward(ctx, sampleX, sampleY, bounceX, bounceY);
                                break;
                            case 4:
                                launchDownward(ctx, sampleX, sampleY, bounceX, bounceY);
                                break;
                        }
                    }
                    addEffect(ctx, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx]);
                    ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] = 1;
                    return;
                }
            }
        }
    }

    /**
     * Like breakBlock but samples six points, always bounces, and never changes the object's
     * state, so the object stays solid.
     */
    public void bounceOffBlock(GameContext ctx, int x, int y, int targetIdx) {
        if (ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] == 0) {
            for (int sample = 1; sample < 7; sample++) {
                int sampleX = this.ball.startX + (((this.ball.ballX - this.ball.startX)) * sample) / 6;
                int sampleY = this.ball.startY + (((this.ball.ballY - this.ball.startY)) * sample) / 6;
                if (rectsOverlap(sampleX, sampleY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], ctx.layout.blockWidth, ctx.layout.blockHeight)) {
                    int bounceX = this.ball.velX;
                    int bounceY = this.ball.velY;
                    // No zone match (0) leaves the flight unchanged but still returns, so later
                    // samples are not tried this frame.
                    int searchIdx = findMatchIndex(ctx, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], sampleX, sampleY, ctx.layout.blockZoneX, ctx.layout.blockZoneY, ctx.layout.blockZoneW, ctx.layout.blockZoneH);
                    switch (searchIdx) {
                        case 1:
                            launchLeftward(ctx, sampleX, sampleY, bounceX, bounceY);
                            break;
                        case 2:
                            launchRightward(ctx, sampleX, sampleY, bounceX, bounceY);
                            break;
                        case 3:
                            launchUpward(ctx, sampleX, sampleY, bounceX, bounceY);
                            break;
                        case 4:
                            launchDownward(ctx, sampleX, sampleY, bounceX, bounceY);
                            break;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Ramp handling only starts after at least six flight frames. variant picks one of four ramp
     * shapes, each with its own side-zone table; extraSpeed adds to the fixed pair-launch speed.
     */
    public void bounceOffRamp(GameContext ctx, int x, int y, int targetIdx, int variant, int extraSpeed) {
        if (this.ball.flightFrames < 6) {
            return;
        }
        // Only objects at state 0 react. For each sample, a miss of the cell box goes on to the
        // next sample, and the first hit returns whatever zone it finds. A variant outside 0 to 3
        // matches no case and has no effect.
        if (ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] == 0) {
            for (int sample = 1; sample < 5; sample++) {
                int sampleX = this.ball.startX + (((this.ball.ballX - this.ball.startX)) * sample) / 4;
                int sampleY = this.ball.startY + (((this.ball.ballY - this.ball.startY)) * sample) / 4;
                int searchIdx;
                switch (variant) {
                    case 0:
                        if (rectsOverlap(sampleX, sampleY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], ctx.layout.cellWidth, ctx.layout.cellHeight)) {
                            searchIdx = findMatchIndex(ctx, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], sampleX, sampleY, ctx.layout.rampZoneX0, ctx.layout.rampZoneY0, ctx.layout.rampZoneW0, ctx.layout.rampZoneH0);
                            switch (searchIdx) {
                                case 1:
                                    // Zone 1 of variant 0 launches with the right pair from
                                    // rampOffsetY past the ramp origin's y; for example,
                                    // extraSpeed 1000 gives speeds of 1290 and -1580.
                                    launchRightPair(ctx, sampleX + ctx.layout.rampOffsetX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx] + ctx.layout.rampOffsetY, 500, 500, extraSpeed, extraSpeed, 0);
                                    break;
                                case 2:
                                    launchLeftPair(ctx, sampleX - ctx.layout.rampOffsetX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx] + ctx.layout.rampOffsetY, 500, 500, extraSpeed, extraSpeed, 0);
                                    break;
                                case 3:
                                    launchUpward(ctx, sampleX, sampleY, this.ball.velX, this.ball.velY);
                                    break;
                                case 4:
                                    // The downward launch starts at objY + rampDrop - rampOffsetY
                                    // rather than at the sample's y, so its height depends only on
                                    // the ramp.
                                    launchDownward(ctx, sampleX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx] + ctx.layout.rampDrop - ctx.layout.rampOffsetY, this.ball.velX, this.ball.velY);
                                    break;
                            }
                            return;
                        }
                        continue;
                    case 1:
                        if (rectsOverlap(sampleX, sampleY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], ctx.layout.cellWidth, ctx.layout.cellHeight)) {
                            searchIdx = findMatchIndex(ctx, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], sampleX, sampleY, ctx.layout.rampZoneX1, ctx.layout.rampZoneY1, ctx.layout.rampZoneW1, ctx.layout.rampZoneH1);
                            switch (searchIdx) {
                                case 1:
                                    launchLeftward(ctx, sampleX, sampleY, this.ball.velX, this.ball.velY);
                                    break;
                                case 2:
                                    launchRightward(ctx, sampleX, sampleY, this.ball.velX, this.ball.velY);
                                    break;
                                case 3:
                                    launchUpward(ctx, sampleX, sampleY, this.ball.velX, this.ball.velY);
                                    break;
                                case 4:
                                    launchDownward(ctx, sampleX, sampleY, this.ball.velX, this.ball.velY);
                                    break;
                            }
                            return;
                        }
                        continue;
                    case 2:
                        if (rectsOverlap(sampleX, sampleY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], ctx.layout.cellWidth, ctx.layout.cellHeight)) {
                            // Variant 2 has six zones: the two sides, two pair launches at angle
                            // 45 from the ramp's objY, then up and down.
                            searchIdx = findMatchIndex(ctx, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], sampleX, sampleY, ctx.layout.rampZoneX2, ctx.layout.rampZoneY2, ctx.layout.rampZoneW2, ctx.layout.rampZoneH2);
                            switch (searchIdx) {
                                case 1:
                                    launchLeftward(ctx, sampleX, sampleY, this.ball.velX, this.ball.velY);
                                    break;
                                case 2:
                                    launchRightward(ctx, sampleX, sampleY, this.ball.velX, this.ball.velY);
                                    break;
                                case 3:
                                    launchRightPair(ctx, sampleX + ctx.layout.rampOffsetX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], 500, 500, extraSpeed, extraSpeed, 45);
                                    break;
                                case 4:
                                    launchLeftPair(ctx, sampleX - ctx.layout.rampOffsetX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], 500, 500, extraSpeed, extraSpeed, 45);
                                    break;
                                case 5:
                                    launchUpward(ctx, sampleX, sampleY, this.ball.velX, this.ball.velY);
                                    break;
                                case 6:
                                    launchDownward(ctx, sampleX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx] + ctx.layout.rampDrop - ctx.layout.rampOffsetY, this.ball.velX, this.ball.velY);
                                    break;
                            }
                            return;
                        }
                        continue;
                    case 3:
                        if (rectsOverlap(sampleX, sampleY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], ctx.layout.cellWidth, ctx.layout.cellHeight)) {
                            searchIdx = findMatchIndex(ctx, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], sampleX, sampleY, ctx.layout.rampZoneX3, ctx.layout.rampZoneY3, ctx.layout.rampZoneW3, ctx.layout.rampZoneH3);
                            switch (searchIdx) {
                                case 1:
                                    launchLeftward(ctx, sampleX, sampleY, this.ball.velX, this.ball.velY);
                                    break;
                                case 2:
                                    launchRightward(ctx, sampleX, sampleY, this.ball.velX, this.ball.velY);
                                    break;
                                case 3:
                                    // Variant 3 passes -extraSpeed as offsetY, which flips how
                                    // extraSpeed changes the pair launch's vertical speed compared
                                    // with the other variants.
                                    launchRightPair(ctx, sampleX + ctx.layout.rampOffsetX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx] + ctx.layout.rampDrop, 500, 500, extraSpeed, -extraSpeed, 0);
                                    break;
                                case 4:
                                    // With extraSpeed 100 here, the left pair gives -390 and -680
                                    // and the right pair 390 and -480. Variant 0's pairs with 100
                                    // give -680 for the right pair and -480 for the left.
                                    launchLeftPair(ctx, sampleX - ctx.layout.rampOffsetX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx] + ctx.layout.rampDrop, 500, 500, extraSpeed, -extraSpeed, 0);
                                    break;
                                case 5:
                                    launchUpward(ctx, sampleX, sampleY, this.ball.velX, this.ball.velY);
                                    break;
                                case 6:
                                    launchDownward(ctx, sampleX, ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx] + ctx.layout.rampDrop - ctx.layout.rampOffsetY, this.ball.velX, this.ball.velY);
                                    break;
                            }
                            return;
                        }
                        continue;
                }
            }
        }
    }

    /**
     * Kinds 20 to 22. Walls at state 0 are tested at six samples against a boxW by boxH box, and
     * the first overlapping sample relaunches by its side zone. A wall with any other state does
     * not react.
     */
    public void bounceOffWall(GameContext ctx, int x, int y, int targetIdx) {
        if (ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] == 0) {
            for (int sample = 1; sample < 7; sample++) {
                int sampleX = this.ball.startX + (((this.ball.ballX - this.ball.startX)) * sample) / 6;
                int sampleY = this.ball.startY + (((this.ball.ballY - this.ball.startY)) * sample) / 6;
                if (rectsOverlap(sampleX, sampleY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], ctx.layout.boxW, ctx.layout.boxH)) {
                    int bounceX = this.ball.velX;
                    int bounceY = this.ball.velY;
                    int searchIdx = findMatchIndex(ctx, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], sampleX, sampleY, ctx.layout.wallZoneX, ctx.layout.wallZoneY, ctx.layout.wallZoneW, ctx.layout.wallZoneH);
                    switch (searchIdx) {
                        case 1:
                            launchLeftward(ctx, sampleX, sampleY, bounceX, bounceY);
                            break;
                        case 2:
                            launchRightward(ctx, sampleX, sampleY, bounceX, bounceY);
                            break;
                        case 3:
                            launchUpward(ctx, sampleX, sampleY, bounceX, bounceY);
                            break;
                        case 4:
                            launchDownward(ctx, sampleX, sampleY, bounceX, bounceY);
                            break;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Pillar handling: same scheme as bounceOffWall with pillar sizes and side zones.
     */
    public void bounceOffPillar(GameContext ctx, int x, int y, int targetIdx) {
        if (ctx.progress.stages[ctx.progress.levelIndex].objStates[targetIdx] == 0) {
            for (int sample = 1; sample < 7; sample++) {
                int sampleX = this.ball.startX + (((this.ball.ballX - this.ball.startX)) * sample) / 6;
                int sampleY = this.ball.startY + (((this.ball.ballY - this.ball.startY)) * sample) / 6;
                // The pillar box is boxGap wide and boxSize high at the object origin.
                if (rectsOverlap(sampleX, sampleY, ctx.layout.ballWidth, ctx.layout.ballHeight, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], ctx.layout.boxGap, ctx.layout.boxSize)) {
                    int bounceX = this.ball.velX;
                    int bounceY = this.ball.velY;
                    int searchIdx = findMatchIndex(ctx, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx], sampleX, sampleY, ctx.layout.pillarZoneX, ctx.layout.pillarZoneY, ctx.layout.pillarZoneW, ctx.layout.pillarZoneH);
                    switch (searchIdx) {
                        case 1:
                            launchLeftward(ctx, sampleX, sampleY, bounceX, bounceY);
                            break;
                        case 2:
                            launchRightward(ctx, sampleX, sampleY, bounceX, bounceY);
                            break;
                        case 3:
                            launchUpward(ctx, sampleX, sampleY, bounceX, bounceY);
                            break;
                        case 4:
                            launchDownward(ctx, sampleX, sampleY, bounceX, bounceY);
                            break;
                    }
                    return;
                }
            }
        }
    }

    /**
     * The four arrays describe zone boxes relative to the object origin and must have at least
     * zoneX.length entries. Returns the 1-based index of the first zone the ball box overlaps,
     * or 0 if none; earlier entries take priority when zones overlap.
     */
    public int findMatchIndex(GameContext ctx, int originX, int originY, int x1, int y1, int[] zoneX, int[] zoneY, int[] zoneW, int[] zoneH) {
        int result = 0;
        for (int idx = 0; idx < zoneX.length; idx++) {
            if (rectsOverlap(x1, y1, ctx.layout.ballWidth, ctx.layout.ballHeight, zoneX[idx] + originX, zoneY[idx] + originY, zoneW[idx], zoneH[idx])) {
                // For example, a ball box meeting both zones 2 and 3 gives 2.
                result = idx + 1;
                break;
            }
        }
        return result;
    }

    /**
     * Kind 3. When isNearTarget reports contact, the ball is sent left with a horizontal speed of
     * at least 2 and keeps its vertical direction at half speed. For example, velX 1 and velY -50
     * give -2 and -25, and velX -30 stays -30.
     */
    public void deflectLeft(GameContext ctx, int x, int y, int targetIdx) {
        int ballX = this.ball.ballX;
        int ballY = this.ball.ballY;
        if (isNearTarget(ctx, ballX, ballY, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx])) {
            int bounceX = this.ball.velX;
            int bounceY = this.ball.velY;
            if (bounceX < 0) {
                bounceX = -bounceX;
            }
            if (bounceX < 2) {
                bounceX = 2;
            }
            this.ball.configure(x, y, -bounceX, bounceY / 2, this.ball.angle, 0);
            ctx.drawer.focusIndexA = targetIdx;
            ctx.drawer.focusOffsetA = 0;
            ctx.sprites.scenery[5].sprite.x = x;
            ctx.sprites.scenery[5].sprite.y = y;
        }
    }

    /**
     * Deflects leftward with at least speed 2, reverses three quarters of the vertical speed and
     * adds 15 to the angle, capped at 90.
     */
    public void reboundLeft(GameContext ctx, int x, int y, int targetIdx) {
        int ballX = this.ball.ballX;
        int ballY = this.ball.ballY;
        if (isNearArea(ctx, ballX, ballY, ctx.progress.stages[ctx.progress.levelIndex].objX[targetIdx], ctx.progress.stages[ctx.progress.levelIndex].objY[targetIdx])) {
            int bounceX = this.ball.velX;
            int bounceY = this.ball.velY;
            int spin = this.ball.angle;
            spin += 15;
            if (spin > 90) {
                spin = 90;
            }
            if (bounceX < 0) {
                bounceX = -bounceX;
            }
            if (bounceX < 2) {
                bounceX = 2;
            }
            // For example, angle 80, velX 10 and velY 40 give angle 90 and speeds of -10 and -30.
            this.ball.configure(x, y, -bounceX, -(bounceY * 3) / 4, spin, 0);
            ctx.sprites.scenery[5].sprite.x = x;
            ctx.sprites.scenery[5].sprite.y = y;
            ctx.drawer.focusIndexB = targetIdx;
            ctx.drawer.focusOffsetB = 0;
        }
    }

    /**
     * Reuses the slot with the lowest timer, taking the earliest on ties. Since minTimer starts at
     * effectLife, slot 0 is reused when all timers equal it. For example, timers 6, 3, 0, 2, 6
     * pick slot 2. The stored point is shifted by half the effect size so it centres on x, y.
     */
    public void addEffect(GameContext ctx, int x, int y) {
        int slot = 0;
        int minTimer = this.effectLife;
        for (int idx = 0; idx < this.effectTimers.length; idx++) {
            if (this.effectTimers[idx] < minTimer) {
                minTimer = this.effectTimers[idx];
                slot = idx;
            }
        }
        this.effectTimers[slot] = (short) this.effectLife;
        this.effectX[slot] = (short) (x - ctx.layout.effectWidth / 2);
        this.effectY[slot] = (short) (y - ctx.layout.effectHeight / 2);
    }

    /**
     * Clears every kind-18 switch in the current stage, so each can flip its group again on the
     * next shot. draw calls it when the view has returned and when a stage is cleared.
     */
    public void resetSwitchLatches(GameContext ctx) {
        for (int i = 0; i < ctx.progress.stages[ctx.progress.levelIndex].objKinds.length; i++) {
            if (ctx.progress.stages[ctx.progress.levelIndex].objKinds[i] == 18) {
                ctx.progress.stages[ctx.progress.levelIndex].objStates[i] = 0;
            }
        }
    }

    /**
     * Rotates which cycle slots are lit. cycleIndex moves on by one and wraps, every listed object
     * is set to 0, then eight entries from cycleIndex onward, wrapping, are set to 1. With ten
     * slots and cycleIndex 9, it lights entries 9, 0 and 1 to 6. With fewer than eight entries
     * some are lit twice, and the list must not be empty.
     */
    public void advanceSlots(GameContext ctx) {
        int slot;
        int index;
        if (ctx.progress.stages[ctx.progress.levelIndex].cycleIndex < ctx.progress.stages[ctx.progress.levelIndex].cycleSlots.length - 1) {
            ctx.progress.stages[ctx.progress.levelIndex].cycleIndex++;
        } else {
            ctx.progress.stages[ctx.progress.levelIndex].cycleIndex = 0;
        }
        for (int i = 0; i < ctx.progress.stages[ctx.progress.levelIndex].cycleSlots.length; i++) {
            deactivateSlot(ctx, ctx.progress.stages[ctx.progress.levelIndex].cycleSlots[i]);
        }
        int count = 8;
        int done = 0;
        // The loop has no test of its own; it ends only through the return once done reaches
        // count.
        for (slot = ctx.progress.stages[ctx.progress.levelIndex].cycleIndex;; slot = index) {
            activateSlot(ctx, ctx.progress.stages[ctx.progress.levelIndex].cycleSlots[slot]);
            done++;
            if (count == done) {
                return;
            }
            if (slot < ctx.progress.stages[ctx.progress.levelIndex].cycleSlots.length - 1) {
                index = slot + 1;
            } else {
                index = 0;
            }
        }
    }

    /**
     * index is an object index taken from cycleSlots, not a position in that list.
     */
    public void activateSlot(GameContext ctx, int index) {
        ctx.progress.stages[ctx.progress.levelIndex].objStates[index] = 1;
    }

    public void deactivateSlot(GameContext ctx, int slot) {
        ctx.progress.stages[ctx.progress.levelIndex].objStates[slot] = 0;
    }
    
    /**
     * Shared with the ball, whose physics supplies speedX and speedY to stepTowardTarget; it is
     * also used here for powerFromDistance and the aim lookup.
     */
    public Physics physics = new Physics();

    public Ball ball;
    /**
     * Overwritten from the aim distance at each shot; trailLength is derived from it.
     */
    public int power = 15;
    
    // State variables
    public int angle = 45;
    /**
     * Frames skipped between aim steps while a direction is held; handleKeyPress sets repeatCount
     * to it so the first step is immediate.
     */
    public int repeatDelay = 2;
    public int repeatCount;
    /**
     * Set when a shot, homing, a code jump or a level start must end with the view scrolling back
     * to 0. Until draw clears it, it blocks launches, the menu key and the scroll keys.
     */
    public boolean viewReturning;
    /**
     * True during the return half of a requested pan; draw clears it together with panRequested.
     */
    public boolean panReturning;
    
    // Input flags
    public boolean scrollLeftHeld;
    public boolean scrollRightHeld;
    /**
     * Set by direction keys and cleared on release. draw steps the aim for only the first set
     * flag, in the order up, down, left, right.
     */
    public boolean aimLeftHeld;
    public boolean aimRightHeld;
    public boolean aimUpHeld;
    public boolean aimDownHeld;
    
    // Animation state
    public boolean introPending = true;
    /**
     * While true, draw slides the intro map off to the right instead of drawing it in place.
     */
    public boolean sliding;
    public int slideOffset;
    
    public boolean pending;
    /**
     * True from a middle target hit until homing completes. It blocks object tests and the menu
     * key.
     */
    public boolean homing;
    
    // Game mode
    public int aimMode;
    /**
     * Mode of the shot before the current one, saved at each launch.
     */
    public int prevShotMode;
    public int shotMode;
    
    public boolean exploding;
    
    // Visual effects arrays
    public short[] effectTimers = new short[5];
    /**
     * Parallel to effectTimers: addEffect writes all three arrays at the same slot. Positions are
     * stored as short, so they must fit within -32768 to 32767.
     */
    public short[] effectX = new short[5];
    public short[] effectY = new short[5];
    /**
     * Starting value of a fresh effect's timer, and the ceiling addEffect uses when choosing a
     * slot.
     */
    public int effectLife = 6;
    
    // Animation frame counters
    public int blinkTimer;
    /**
     * Starts at 0 and is raised to blinkFirst on first use by updateBlink.
     */
    public int blinkSlot;
    
    // Scoring / bonus
    public short baseBonus = 500;
    /**
     * Points per move under par in finishStage.
     */
    public short bonusStep = 125;
    /**
     * Extra points when a stage is cleared with a single move.
     */
    public short firstBonus = 250;
    /**
     * Object index that updateTargets moves toward and marks collected while homing.
     */
    public int homingTarget;
    /**
     * Set by a middle target hit, so the target gets state 1 when homing ends.
     */
    public boolean collectPending;
    /**
     * Set only for target kinds 31 and 32; it adds a puff at the target when homing ends.
     */
    public boolean puffAfterHoming;
    
    /**
     * Added to the negated x of the first object when the view is placed at a level start.
     */
    public int startOffset;
    /**
     * Ammo added to the chosen mode by each coin.
     */
    public int ammoGain = 5;
    /**
     * 0 unless power exceeds powerThreshold, then power / 20.
     */
    public int trailLength;
    
    // Shot tracking
    public int trailTick;
    /**
     * Shot power above which a trail is shown.
     */
    public int powerThreshold = 1100;
    private int hitStage;            // last stage reached in classifyHit (0..3)
    
    /**
     * Set by callers of levelUp and cleared at its end; while set, key presses and object tests
     * are ignored.
     */
    public boolean inputLocked;
    /**
     * Shown from a level start until the view first returns to 0, or until the next launch.
     */
    public boolean showingLevelBanner;
    /**
     * Lets draw run the clear sequence once per stage; draw clears it and levelUp sets it again.
     */
    public boolean clearCheckArmed = true;
    
    // Cheat / code entry
    public int[] cheatInput = new int[6];
    /**
     * Position of the next key in cheatInput during code entry.
     */
    public int cheatIndex;
    /**
     * While true, every key press is stored in cheatInput instead of being handled.
     */
    public boolean enteringCode;
    /**
     * False by default; pound starts code entry only when it is true.
     */
    public boolean codeEnabled;
}

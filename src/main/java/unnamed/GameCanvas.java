package unnamed;

/**
 * The canvas that GameContext extends; its key codes (KEY_NUM1 and on) are Canvas's own.
 */
public abstract class GameCanvas extends BaseCanvas {
}

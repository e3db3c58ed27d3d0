// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final Options options = new Options();
    public Screen screen;
    public AbstractClientPlayer player;
    public ClientLevel level;

    private final User user;
    private final Window window;
    private final TextureManager textureManager = new TextureManager();
    private final Thread clientThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** The host's part: the client is created on the thread that becomes the client thread. */
    public Minecraft(User user, int guiWidth, int guiHeight) {
        this.user = user;
        this.window = new Window(guiWidth, guiHeight);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public Window getWindow() {
        return window;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public boolean isSameThread() {
        return Thread.currentThread() == clientThread;
    }

    /** Keeps the task for the client thread, which runs it in {@link #runAllTasks()}. */
    public void execute(Runnable task) {
        // Queues even on the client thread, where Minecraft runs the task at once.
        tasks.add(task);
    }

    /** The host's part: runs the tasks handed to {@link #execute(Runnable)}; returns how many ran. */
    public int runAllTasks() {
        int count = 0;
        for (Runnable task; (task = tasks.poll()) != null; count++) {
            task.run();
        }
        return count;
    }
}

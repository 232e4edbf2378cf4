package com.cytafen.host;

import android.app.QueuedWork;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.jalvilin.circles.Logger;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game on the device stand-in from the command line. main runs this class with
 * JUnitCore, so that Robolectric hosts it, and plays the commands read from the file that the
 * first argument names, or from standard input when there is none (or it is empty). Options, as
 * system properties: game.size (800x480), game.data (the folder that keeps saved data between
 * runs, target/game-data) and game.fresh=true (start from empty saved data).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	public static void main(String[] args) {
		if (args.length > 0 && !args[0].isEmpty()) {
			System.setProperty("game.input", args[0]);
		}
		StatsServer.start();
		AdServer.start();
		Result result = JUnitCore.runClasses(Play.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws IOException {
		String input = System.getProperty("game.input");
		String[] size = System.getProperty("game.size", "800x480").split("x");
		Path saved = new File(System.getProperty("game.data", "target/game-data")).toPath();
		Path data = RuntimeEnvironment.getApplication().getDataDir().toPath();
		if (Boolean.getBoolean("game.fresh")) {
			delete(saved);
		}
		copy(saved, data);
		try (BufferedReader in = new BufferedReader(
				input != null ? new FileReader(input) : new InputStreamReader(System.in))) {
			// The cross-promo client writes what it does to the Android log only when asked to.
			Logger.enable(true);
			Device device = new Device(Integer.parseInt(size[0]), Integer.parseInt(size[1]), System.out);
			device.start();
			device.play(in);
		}
		QueuedWork.waitToFinish();
		delete(saved);
		copy(data, saved);
	}

	private static void copy(Path from, Path to) throws IOException {
		if (Files.isDirectory(from)) {
			for (Path path : list(from, Comparator.naturalOrder())) {
				Path target = to.resolve(from.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(target);
				} else {
					Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	private static void delete(Path folder) throws IOException {
		if (Files.isDirectory(folder)) {
			for (Path path : list(folder, Comparator.reverseOrder())) {
				Files.delete(path);
			}
		}
	}

	private static List<Path> list(Path folder, Comparator<Path> order) throws IOException {
		try (Stream<Path> paths = Files.walk(folder)) {
			return paths.sorted(order).collect(Collectors.toList());
		}
	}
}

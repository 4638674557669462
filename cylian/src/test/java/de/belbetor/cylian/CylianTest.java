/*
 * Drives the plug-in end to end: console lines go through StandInServer into the command
 * processors and listeners, and each test asserts on the text sent to players. Every test object
 * gets its own server and output buffer, so a test sees only its own lines. The storage file on
 * disk is shared, and tests reset it where they need to.
 */
package de.belbetor.cylian;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;

import org.bukkit.StandInServer;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the plug-in on the stand-in server of stubs/, fed the console lines of its README; the storage
 * is one per run of the tests, so each test uses players and chests of its own.
 */
public class CylianTest {

	private static final File STORAGE_FILE = new File(CylianStorage.FILE_NAME);

	private ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server = new StandInServer(new PrintStream(output, true));

	@BeforeClass
	public static void startWithoutStorageFile() {
		// Runs once before all tests, so the first start in the JVM finds no storage file from an
		// earlier run.
		STORAGE_FILE.delete();
	}

	private String run(String... lines) throws Exception {
		server.start();
		for (String line : lines) {
			server.execute(line);
		}
		// Stopping calls onDisable, so every run ends with a permanent save of the storage.
		server.stop();
		return output.toString();
	}

	@Test
	public void moneyIsAddedGivenSoldAndShown() throws Exception {
		// ann adds 10 and gives 3, leaving 7. ben gets 3 and sells 5 diamonds for 5, giving 8. The
		// second sell must earn 0.
		String out = run("join ann op", "join ben", "ann /money add ann 10", "ann /money give ben 3",
				"ben holds DIAMOND 5", "ben /money sell", "ben /money sell", "ann /money balance", "ben /money balance");
		assertThat(out, containsString("[ann] You added 10.0Ys for player ann."));
		assertThat(out, containsString("[ann] You transfered 3.0Ys to player ben."));
		assertThat(out, containsString("[ben] You earned 5Ys for selling these items.\n[ben] You earned 0Ys"));
		assertThat(out, containsString("[ann] You own 7.0Ys ."));
		assertThat(out, containsString("[ben] You own 8.0Ys ."));
	}

	@Test
	public void moneyRefusesBadAmountsOverdraftsAndAddsByNonOps() throws Exception {
		// cid holds 2, so -1 and NaN are both refused as negative and 3 overdraws. dan is not an
		// op and gets the money usage line. Balances stay at 2.0 and 0.0.
		String out = run("join cid op", "join dan", "cid /money add cid 2", "cid /money give dan -1", "cid /money give dan NaN",
				"cid /money give dan 3", "dan /money add dan 5", "cid /money balance", "dan /money balance");
		assertThat(out, containsString("[cid] The amount must not be negative.\n[cid] The amount must not be negative."));
		assertThat(out, containsString("[cid] You've not enough money."));
		assertThat(out, containsString("[dan] /money give PLAYER AMOUNT"));
		assertThat(out, containsString("[cid] You own 2.0Ys ."));
		assertThat(out, containsString("[dan] You own 0.0Ys ."));
	}

	@Test
	public void lockLocksTheChestLookedAtOnce() throws Exception {
		// Blocks are cached per position, so placing a chest at 3 64 3 changes the stone eve
		// already looks at. The /lock on stone must print nothing, since the fay and eve lock
		// messages are adjacent.
		String out = run("join eve op", "join fay", "place CHEST 1 64 1", "place CHEST 2 64 2", "place STONE 3 64 3",
				"fay looks 1 64 1", "fay /lock eve", "eve looks 1 64 1", "eve /lock", "eve looks 2 64 2", "eve /lock fay",
				"eve looks 3 64 3", "eve /lock", "place CHEST 3 64 3", "eve /lock");
		assertThat(out, containsString("[fay] Locked chest for fay."));
		assertThat(out, containsString("[eve] Chest is already locked for fay."));
		assertThat(out, containsString("[eve] Locked chest for fay.\n[eve] Locked chest for eve."));
		assertThat(out, not(containsString("already locked for eve")));
	}

	@Test
	public void lockedChestIsKeptFromStrangers() throws Exception {
		// A break by the owner must drop the lock, because hal can open the chest placed again at
		// 4 64 4.
		String out = run("join gus", "join hal", "place CHEST 4 64 4", "gus looks 4 64 4", "gus /lock",
				"hal opens 4 64 4", "hal breaks 4 64 4", "gus opens 4 64 4", "gus breaks 4 64 4",
				"place CHEST 4 64 4", "hal opens 4 64 4");
		assertThat(out, containsString("[hal] This chest was locked by gus.\nhal opens: cancelled"));
		assertThat(out, containsString("[hal] This chest was locked by gus.\nhal breaks: cancelled"));
		assertThat(out, containsString("gus opens: went through\ngus breaks: the block is now AIR\nhal opens: went through"));
	}

	@Test
	public void tripIsStartedEndedContinuedListedRenamedAndRemoved() throws Exception {
		// ida starts at 0 64 0 and moves to 5 70 5 before ending, so the assertions expect a
		// teleport back to the start and a continue to 5 70 5. No line may mention home.
		String out = run("join ida", "ida /trip start", "ida /trip continue", "ida moves 5 70 5", "ida /trip end",
				"ida /trip continue", "ida /trip rename ExploringTheWilderness home", "ida /trip start walk",
				"ida /trip rename walk run", "ida /trip list", "ida /trip remove run", "ida /trip list");
		assertThat(out, containsString("[ida] No end location for the trip 'ExploringTheWilderness' found."));
		assertThat(out, containsString("ida is now at world 0.0 64.0 0.0\n[ida] Welcome back!"));
		assertThat(out, containsString("ida is now at world 5.0 70.0 5.0\n[ida] You will continue your trip"));
		assertThat(out, containsString("[ida] Trip renamed from 'walk' to 'run'.\n[ida] Trips for ida: ExploringTheWilderness,run"));
		assertThat(out, containsString("[ida] Trips for ida: ExploringTheWilderness\n"));
		assertThat(out, not(containsString("home")));
	}

	@Test
	public void onlyAPublicTripIsStartedOrEndedByAnotherPlayer() throws Exception {
		// jon moves before starting, so the trip begins at 7 64 7, which is where kim lands once
		// the trip is public. kim's two earlier tries give one refusal line in all.
		String out = run("join jon", "join kim", "jon moves 7 64 7", "jon /trip start hidden", "kim /trip start hidden jon",
				"kim /trip end hidden jon", "jon /trip make hidden +", "kim /trip end hidden jon");
		assertThat(out, containsString("[jon] Trip 'hidden' started.\n[kim] Sry, no trip found for 'hidden'...\n[jon] The trip 'hidden' is now public."));
		assertThat(out, containsString("kim is now at world 7.0 64.0 7.0\n[kim] Welcome back!"));
	}

	@Test
	public void worldSaveWritesMoneyAndLocks() throws Exception {
		// Starting must already create the file. Deleting it before save shows the world-save
		// listener writes it again, with money keyed by player name and locks by world:x:y:z.
		server.start();
		assertTrue(STORAGE_FILE.exists());
		for (String line : new String[] { "join lea op", "lea /money add lea 4", "place CHEST 9 64 9", "lea looks 9 64 9", "lea /lock" }) {
			server.execute(line);
		}
		STORAGE_FILE.delete();
		server.execute("save");
		String xml = new String(Files.readAllBytes(STORAGE_FILE.toPath()), "UTF-8");
		server.stop();
		assertThat(xml, containsString("<item name=\"lea\" value=\"4.0\"/>"));
		assertThat(xml, containsString("<item name=\"world:9:64:9\" value=\"lea\"/>"));
	}

	@Test
	public void malformedStorageFileStopsTheStart() throws Exception {
		Constructor<CylianStorage> constructor = CylianStorage.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		// A truncated document makes a second, reflectively built storage fail to load. The
		// finally block rewrites a good file from the singleton so later starts do not meet the
		// broken one.
		Files.write(STORAGE_FILE.toPath(), "<cylian><map".getBytes("UTF-8"));
		try {
			constructor.newInstance();
			fail("started on a malformed storage file");
		} catch (InvocationTargetException e) {
			assertThat(e.getCause().getMessage(), containsString("Could not load cylian storage file"));
		} finally {
			STORAGE_FILE.delete();
			CylianStorage.getInstance().saveStoragePermanent();
		}
	}

	@Test
	public void nameWithBothQuotesIsStoredAndFoundAgain() throws Exception {
		// A name with both quote kinds; 5 + 1 = 6.0 shows the second add found the entry stored
		// under that name.
		String out = run("join o'\"q op", "o'\"q /money add o'\"q 5", "o'\"q /money add o'\"q 1", "o'\"q /money balance");
		assertThat(out, containsString("You own 6.0Ys ."));
	}
}

/*
 * Tests the parser of INI-style playlist text. Numbered keys FileN, TitleN and LengthN fill entry
 * N whatever their order or case. A length of -1 marks a stream, and a length that is not a number
 * makes parse throw.
 */
package gartevo.pls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class PLSParserTest {

	@Test
	public void readsEachEntryOfAPlaylist() {
		// NumberOfEntries and Version add no entries, so only the two numbered entries come back.
		List<PLSEntry> entries = PLSParser.parse("[playlist]\nNumberOfEntries=2\n"
				+ "File1=http://127.0.0.1/live.m3u8\nTitle1=Eska TV\nLength1=-1\n"
				+ "File2=http://127.0.0.1/intro.mp4\nTitle2=Intro\nLength2=30\nVersion=2\n");

		assertEquals(2, entries.size());
		assertEquals("http://127.0.0.1/live.m3u8", entries.get(0).url);
		assertEquals("Eska TV", entries.get(0).title);
		// Length -1 marks the entry as a stream, while length 30 does not.
		assertTrue(entries.get(0).isStream);
		assertEquals("Intro", entries.get(1).title);
		assertEquals(30, entries.get(1).length);
		assertFalse(entries.get(1).isStream);
	}

	@Test
	public void aTitleBeforeItsFileFillsTheSameEntry() {
		// Lowercase keys are accepted, and no [playlist] header is needed.
		List<PLSEntry> entries = PLSParser.parse("title1=Eska TV\nfile1=http://127.0.0.1/live.m3u8\n");

		assertEquals(1, entries.size());
		assertEquals("Eska TV", entries.get(0).title);
		assertEquals("http://127.0.0.1/live.m3u8", entries.get(0).url);
	}

	@Test
	public void aLengthBeforeItsFileFillsTheSameEntry() {
		// Each length comes before its file, yet still lands in the same entry as that file and
		// title.
		List<PLSEntry> entries = PLSParser.parse("[playlist]\nLength1=-1\nFile1=http://127.0.0.1/live.m3u8\nTitle1=Eska TV\n"
				+ "Length2=30\nFile2=http://127.0.0.1/intro.mp4\nTitle2=Intro\n");

		assertEquals(2, entries.size());
		assertEquals("Eska TV", entries.get(0).title);
		assertTrue(entries.get(0).isStream);
		assertEquals("http://127.0.0.1/intro.mp4", entries.get(1).url);
		assertEquals(30, entries.get(1).length);
	}

	@Test(expected = NumberFormatException.class)
	public void aLengthThatIsNoNumberThrows() {
		// The bad length makes parse throw NumberFormatException; the entry is not skipped.
		PLSParser.parse("File1=http://127.0.0.1/live.m3u8\nLength1=endless\n");
	}
}

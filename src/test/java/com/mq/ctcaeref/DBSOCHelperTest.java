/*
 * Runs the SOC table's add, read, update, delete and count calls on one helper against the shipped
 * four rows. It ends with the count back at four.
 */
package com.mq.ctcaeref;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The calls on tb_ctcae_soc that no screen makes, on the file copied from assets.
 */
@RunWith(RobolectricTestRunner.class)
public class DBSOCHelperTest {

	@Test
	public void addGetUpdateDeleteAndCountSOC() throws Exception {
		DBSOCHelper helper = new DBSOCHelper(RuntimeEnvironment.getApplication());
		helper.createDataBase();
		helper.openDataBase();
		assertEquals(4, helper.getSOCCount());
		// getSOC takes the row id; id 2 is the second SOC.
		assertEquals("Gastrointestinal disorders", helper.getSOC(2).getSOCTitle());

		SOCListContent soc = new SOCListContent();
		soc.setSOCTitle("Eye disorders");
		helper.addSOC(soc);
		// The helper is opened again after addSOC, and again after deleteSOC, before the count is
		// read.
		helper.openDataBase();
		assertEquals(5, helper.getSOCCount());
		// The new row is expected to take id 5, the next one after the four shipped rows.
		soc = helper.getSOC(5);
		assertEquals("Eye disorders", soc.getSOCTitle());

		soc.setSOCTitle("Ear and labyrinth disorders");
		// updateSOC returns the number of rows changed, which is one for a single id.
		assertEquals(1, helper.updateSOC(soc));
		assertEquals("Ear and labyrinth disorders", helper.getSOC(5).getSOCTitle());

		helper.deleteSOC(soc);
		helper.openDataBase();
		assertEquals(4, helper.getSOCCount());
		helper.close();
	}
}

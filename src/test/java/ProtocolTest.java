import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.app.Headless;

import app.font.ByteReader;
import app.font.ByteWriter;

/** The ranking protocol's byte order, and ServerConnection's answers to replies that fail. */
public class ProtocolTest
{
    /**
     * Runs once, before any test opens a connection.
     */
    static
    {
        new Headless(); // the phone's connections
    }

    @Test
    public void writerAndReaderAreLittleEndian()
    {
        ByteWriter writer = new ByteWriter();
        // Puts a short at the start; 0x0102 is written 02 01.
        writer.restartWithShort(0x0102);
        writer.writeShort((short) 0x0304);
        writer.writeLong(0x05060708090A0B0CL);
        // "AB" is padded with zero bytes to 4.
        writer.writePaddedString("AB", 4);
        byte[] bytes = writer.toBytes();
        assertEquals("02 01 04 03 0c 0b 0a 09 08 07 06 05 41 42 00 00 ", hex(bytes));

        ByteReader reader = new ByteReader(bytes);
        assertEquals(0x0102, reader.shortAt(0));
        // Reads may span fields: the four bytes at 2 are 04 03 0c 0b, giving 0x0B0C0304.
        assertEquals(0x0B0C0304, reader.intAt(2));
        assertEquals(0x05060708090A0B0CL, reader.longAt(4));
        assertEquals("AB", reader.stringAt(12, 4));
    }

    static String hex(byte[] bytes)
    {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes)
        {
            s.append(String.format("%02x ", b));
        }
        return s.toString();
    }

    static final List<byte[]> requests = new Vector<byte[]>();

    /** A server that answers its requests, kept in requests, in turn with the given reply commands and flags. */
    static int replying(int... replies) throws Exception
    {
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (ServerSocket s = server; Socket client = s.accept())
            {
                DataInputStream in = new DataInputStream(client.getInputStream());
                OutputStream out = client.getOutputStream();
                for (int i = 0; i < replies.length; i += 2)
                {
                    // The first two bytes are the little-endian length, which counts themselves.
                    // The rest lands from index 2, so request[0] and request[1] stay 0.
                    byte[] request = new byte[in.read() | in.read() << 8];
                    in.readFully(request, 2, request.length - 2);
                    requests.add(request);
                    // Every reply is 5 bytes: length 5, the command in little-endian order, then
                    // the flag.
                    out.write(new byte[] {5, 0, (byte) replies[i], (byte) (replies[i] >> 8), (byte) replies[i + 1]});
                    out.flush();
                }
                // Holds the socket open until the client closes or sends a byte.
                in.read();
            }
            catch (Exception e)
            {
            }
        }).start();
        return server.getLocalPort();
    }

    @Test
    public void connectFailsOnAWrongReplyAWrongFlagOrNoServer() throws Exception
    {
        ServerConnection connection = new ServerConnection();
        // Connect accepts only command 257 with flag 1. 259, flag 0, or no listener all give 0.
        assertEquals(1, connection.connect("A", 176, "test", "localhost", replying(257, 1)));
        connection.disconnect();
        assertEquals(0, connection.connect("A", 176, "test", "localhost", replying(259, 1)));
        connection.disconnect();
        assertEquals(0, connection.connect("A", 176, "test", "localhost", replying(257, 0)));
        connection.disconnect();
        assertEquals(0, connection.connect("A", 176, "test", "localhost", OfflineAndExitTest.closedPort()));
    }

    @Test
    public void submitAndRankingFailOnTheWrongReply() throws Exception
    {
        ServerConnection connection = new ServerConnection();
        connection.connect("A", 176, "test", "localhost", replying(257, 1));
        // This server answers only the connect, so the submit gets no reply.
        assertFalse(connection.addLongField(0, 1).submitEntry("Nom2", 0, 0));
        connection.disconnect();
        connection.connect("A", 176, "test", "localhost", replying(257, 1));
        assertFalse(connection.addSlotValue(0).sendSlotUpdate(0, 0, 0, 0));
        connection.disconnect();
    }

    @Test
    public void aFailedSubmitOrUpdateLeavesNoCountsToTheNextOne() throws Exception
    {
        ServerConnection connection = new ServerConnection();
        requests.clear();
        // 259 answers a submit and 273 an update. Flag 0 fails the first of each, and flag 1
        // passes the second.
        connection.connect("A", 176, "test", "localhost", replying(257, 1, 259, 0, 259, 1, 273, 0, 273, 1));
        assertFalse(connection.addLongField(0, 1).submitEntry("Nom2", 0, 0));
        assertTrue(connection.addLongField(1, 2).submitEntry("Nom2", 0, 0));
        assertFalse(connection.addFlagField(0, 1).addSlotValue(0).sendSlotUpdate(0, 0, 0, 0));
        assertTrue(connection.addSlotValue(1).sendSlotUpdate(0, 0, 0, 0));
        connection.disconnect();
        // a submit: length, command, site (30), type, language, then the field count and 9 bytes a field
        assertEquals(1, requests.get(2)[36]);
        // Request 2 is the second submit. Its count is 1, so the field added before the failed
        // submit was dropped: 37 header bytes plus one 9-byte field.
        assertEquals(37 + 9, requests.get(2).length);
        // an update: length, command, the flag count and 2 bytes a flag, then the slot count and a byte a slot
        assertEquals("0 1 1", requests.get(4)[4] + " " + requests.get(4)[5] + " " + requests.get(4)[6]);
    }
}

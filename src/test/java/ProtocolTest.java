import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.microemu.app.Headless;

import app.font.ByteReader;
import app.font.ByteWriter;

/** The ranking protocol's byte order, and ServerConnection's answers to replies that fail. */
public class ProtocolTest
{
    static
    {
        new Headless(); // the phone's connections
    }

    @Test
    public void writerAndReaderAreLittleEndian()
    {
        ByteWriter writer = new ByteWriter();
        writer.restartWithInt(0x0102);
        writer.writeShort((short) 0x0304);
        writer.writeLong(0x05060708090A0B0CL);
        writer.writePaddedString("AB", 4);
        byte[] bytes = writer.toBytes();
        assertEquals("02 01 04 03 0c 0b 0a 09 08 07 06 05 41 42 00 00 ", hex(bytes));

        ByteReader reader = new ByteReader(bytes);
        assertEquals(0x0102, reader.shortAt(0));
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

    /** A server that answers the first request with the given reply command and flag. */
    static int replying(int command, int flag) throws Exception
    {
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (ServerSocket s = server; Socket client = s.accept())
            {
                InputStream in = client.getInputStream();
                in.read(new byte[64]);
                OutputStream out = client.getOutputStream();
                out.write(new byte[] {5, 0, (byte) command, (byte) (command >> 8), (byte) flag});
                out.flush();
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
        assertFalse(connection.addLongField(0, 1).submitEntry("Nom2", 0, 0));
        connection.disconnect();
        connection.connect("A", 176, "test", "localhost", replying(257, 1));
        assertFalse(connection.addSlotValue(0).sendSlotUpdate(0, 0, 0, 0));
        connection.disconnect();
    }
}

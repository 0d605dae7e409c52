/*
 * Stand-in for the online ranking server (a game's server is not rebuilt): a small
 * plain Java SE server that speaks ServerConnection's framing (two length bytes,
 * little-endian, then the command) and keeps the entries it is sent in memory.
 * Start: java -cp target/nom2.jar RankingServer [port]   (port 5050 by default)
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class RankingServer implements Runnable
{

    private static final int ROWS = 10;

    private final ServerSocket listener;
    private final List<long[]> entries = new ArrayList<long[]>();
    private final List<String> names = new ArrayList<String>();

    public RankingServer(int port) throws IOException
    {
        listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(this).start();
    }

    public static void main(String[] args) throws IOException
    {
        RankingServer server = new RankingServer(args.length > 0 ? Integer.parseInt(args[0]) : 5050);
        System.out.println("ranking server on port " + server.port());
    }

    public int port()
    {
        return listener.getLocalPort();
    }

    public void close() throws IOException
    {
        listener.close();
    }

    public void run()
    {
        while (!listener.isClosed())
        {
            try
            {
                final Socket client = listener.accept();
                new Thread(() -> serve(client)).start();
            }
            catch (IOException e)
            {
            }
        }
    }

    // one client: requests and replies until it hangs up
    private void serve(Socket client)
    {
        String name = "";
        try (Socket s = client)
        {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true)
            {
                byte[] data = new byte[(in.readUnsignedByte() | in.readUnsignedByte() << 8) - 2];
                in.readFully(data);
                ByteBuffer request = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                int command = request.getShort() & 0xFFFF;
                if (command == 256)
                {
                    name = text(request, 12);
                }
                ByteBuffer reply = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
                reply.position(2);
                reply.putShort((short) (command + 1));
                reply.position(5);
                reply.put(4, (byte) (answer(command, request, reply, name) ? 1 : 0));
                reply.putShort(0, (short) reply.position());
                out.write(reply.array(), 0, reply.position());
                out.flush();
            }
        }
        catch (IOException e)
        {
            // the client hung up
        }
    }

    // reads the request after its command and writes the reply after its flag
    private synchronized boolean answer(int command, ByteBuffer request, ByteBuffer reply, String name)
    {
        switch (command)
        {
            case 256:
            case 1808:
                return true;
            case 258:
            {
                request.position(request.position() + 32);
                long[] fields = new long[10];
                for (int n = request.get(); n > 0; n--)
                {
                    int index = request.get();
                    fields[index] = request.getLong();
                }
                entries.add(fields);
                names.add(name);
                return true;
            }
            case 272:
            {
                int flagFields = request.get();
                request.position(request.position() + 2 * flagFields);
                byte[] slots = new byte[request.get()];
                request.get(slots);
                List<Integer> order = new ArrayList<Integer>();
                for (int i = 0; i < entries.size(); i++)
                {
                    order.add(i);
                }
                // best first: the highest score, the entry's field 0
                order.sort((a, b) -> Long.compare(entries.get(b)[0], entries.get(a)[0]));
                int rows = Math.min(ROWS, order.size());
                reply.putInt(entries.size());
                reply.put((byte) 0);
                reply.put((byte) rows);
                for (int r = 0; r < rows; r++)
                {
                    long[] fields = entries.get(order.get(r));
                    putText(reply, names.get(order.get(r)), 30);
                    reply.put((byte) (r + 1));
                    reply.putInt((int) fields[0]);
                    for (int i = 0; i < slots.length; i++)
                    {
                        reply.putLong(fields[slots[i]]);
                    }
                }
                return true;
            }
            case 338:
            {
                request.get();
                String asked = text(request, 12);
                int count = 0;
                for (int i = 0; i < names.size(); i++)
                {
                    if (names.get(i).equals(asked))
                    {
                        count++;
                    }
                }
                reply.putInt(count);
                return true;
            }
            default:
                return false;
        }
    }

    private static String text(ByteBuffer buffer, int length)
    {
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return new String(bytes).trim();
    }

    private static void putText(ByteBuffer buffer, String text, int length)
    {
        byte[] bytes = text.getBytes();
        for (int i = 0; i < length; i++)
        {
            buffer.put(i < bytes.length ? bytes[i] : 0);
        }
    }
}

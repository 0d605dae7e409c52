/*
 * Talks to a game server over one static socket using length-prefixed binary packets. connect
 * opens the socket if needed, creates the shared ByteWriter and exchanges a login packet. For each
 * later request, the add methods first write records into that writer. The sending method then
 * snapshots those bytes, restarts the writer with its own command code and header, and appends the
 * snapshot after the header. sendRequest frames and writes the packet, and receiveReply blocks for
 * one reply, keeping its command code, its status flag and a ByteReader that the static read
 * methods index at fixed offsets. All state is static, so every instance shares one connection and
 * one pending request.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import app.font.ByteReader;
import app.font.ByteWriter;

public final class ServerConnection {

    private static SocketConnection _conn = null;
    private static DataInputStream _in = null;
    private static DataOutputStream _out = null;
    private static ByteWriter _writer = null;
    private static ByteReader _reader = null;
    private static byte[] _data = null;
    /**
     * Number of long records added since the last submitEntry, sent in its header.
     */
    private static byte _fieldCount = 0;
    /**
     * Entries of _slots waiting for sendSlotUpdate.
     */
    private static byte _slotCount = 0;
    /**
     * Flag records added since the last sendSlotUpdate.
     */
    private static byte _flagCount = 0;
    /**
     * Slot count of the last successful sendSlotUpdate; it sets the record stride used by
     * readName, readScore and readTime.
     */
    private static byte _slotCountResponse = 0;
    private static byte[] _slots = new byte[10];
    private static int _command = 0;
    private static int _flag = 0;

    /**
     * Returns 1 when the server answers the login with command 257 and flag 1, 2 on a
     * SecurityException and 0 otherwise; both exception paths close everything. An open socket is
     * reused, the writer is recreated on each call, and the counters are cleared only on success.
     */
    public final int connect(String userName, int screenWidth, String model, String host, int port) {
        int ret = 0;
        try {
            if (_conn == null) {
                _conn = (SocketConnection) Connector.open("socket://" + host + ":" + port);
                _in = new DataInputStream(_conn.openInputStream());
                _out = new DataOutputStream(_conn.openOutputStream());
            }
            _writer = new ByteWriter();
            _writer.restartWithShort(256);
            _writer.writePaddedString(userName, 12);
            _writer.writeShort((short)screenWidth);
            _writer.writePaddedString(model, 4);
            
            sendRequest();
            if (receiveReply() && _command == 257 && _flag == 1) {
                _fieldCount = _slotCount = _flagCount = _slotCountResponse = 0;
                ret = 1;
            }
        } catch (SecurityException e) {
            ret = 2;
            closeAll();
        } catch (Exception e) {
            closeAll();
        }
        return ret;
    }

    public final boolean disconnect() {
        return closeAll();
    }

    /**
     * Needs a connected session, since closeAll drops _writer. Sent layout: command 258, site
     * (width 30), type byte, language byte, the long record count, then the records from
     * addLongField. The count resets whether or not the reply is 259 with flag 1.
     */
    public final boolean submitEntry(String site, int type, int language) {
        boolean ret = false;
        _data = _writer.toBytes();
        _writer.restartWithShort(258);
        _writer.writePaddedString(site, 30);
        _writer.writeByte((byte)type);
        _writer.writeByte((byte)language);
        _writer.writeByte(_fieldCount);
        _writer.writeBytes(_data);
        _data = null;
        sendRequest();
        if (receiveReply() && _command == 259 && _flag == 1) {
            ret = true;
        }
        _fieldCount = 0;
        return ret;
    }

    /**
     * Each accepted call writes an index byte followed by the long. Indexes of 10 or more are
     * ignored and not counted, and returning this lets calls chain before submitEntry.
     */
    public final ServerConnection addLongField(int index, long value) {
        if (index < 10) {
            _writer.writeByte((byte)index);
            _writer.writeLong(value);
            _fieldCount++;
        }
        return this;
    }

    /**
     * Layout after command 272: the flag record count and the flag records, then the slot count
     * and slot bytes, then four single bytes. On success the slot count is kept for parsing the
     * reply; both counts reset either way.
     */
    public final boolean sendSlotUpdate(int nick, int surname, int itemcost, int page) {
        boolean ret = false;
        _data = _writer.toBytes();
        _writer.restartWithShort(272);
        _writer.writeByte(_flagCount);
        _writer.writeBytes(_data);
        _data = null;
        _writer.writeByte(_slotCount);
        _writer.writeBytesRange(_slots, 0, _slotCount);
        _writer.writeByte((byte)nick);
        _writer.writeByte((byte)surname);
        _writer.writeByte((byte)itemcost);
        _writer.writeByte((byte)page);
        sendRequest();
        if (receiveReply() && _command == 273 && _flag == 1) {
            _slotCountResponse = _slotCount;
            ret = true;
        }
        _flagCount = 0;
        _slotCount = 0;
        return ret;
    }

    /**
     * Command 338 with the nick byte and the surname (width 12), followed by anything written to
     * _writer since the last send; success is reply 339 with flag 1.
     */
    public final boolean queryName(byte nick, String surname) {
        boolean ret = false;
        _data = _writer.toBytes();
        _writer.restartWithShort(338);
        _writer.writeByte(nick);
        _writer.writePaddedString(surname, 12);
        _writer.writeBytes(_data);
        _data = null;
        sendRequest();
        if (receiveReply() && _command == 339 && _flag == 1) {
            ret = true;
        }
        return ret;
    }

    /**
     * Command 1808: item name (width 12), every value in order, password (width 4), then any
     * pending records. Success checks only the flag, not the reply command.
     */
    public final boolean submitShorts(String password, String itemname, short[] values) {
        boolean ret = false;
        _data = _writer.toBytes();
        _writer.restartWithShort(1808);
        _writer.writePaddedString(itemname, 12);
        for (int i = 0; i < values.length; i++) {
            _writer.writeShort(values[i]);
        }
        _writer.writePaddedString(password, 4);
        _writer.writeBytes(_data);
        _data = null;
        sendRequest();
        if (receiveReply() && _flag == 1) {
            ret = true;
        }
        return ret;
    }

    public static byte readFlagByte() {
        return _reader.byteAt(5);
    }

    /**
     * Accepts only an index below 10 with value 0 or 1; anything else is dropped without counting.
     */
    public final ServerConnection addFlagField(int index, int value) {
        if (index < 10 && (value == 0 || value == 1)) {
            _writer.writeByte((byte)index);
            _writer.writeByte((byte)value);
            _flagCount++;
        }
        return this;
    }

    /**
     * At most ten values fit between sends, since _slots holds ten entries and only sendSlotUpdate
     * resets _slotCount.
     */
    public final ServerConnection addSlotValue(int value) {
        if (value < 10) {
            _slots[_slotCount] = (byte)value;
            _slotCount++;
        }
        return this;
    }

    /**
     * Flag of the most recent reply; it is kept when a later read fails.
     */
    public static int getReplyStatus() {
        return _flag;
    }

    public static int readFlagInt() {
        return _reader.intAt(5);
    }

    /**
     * Reply layout used by these readers: flag data from offset 5, a count byte at 10, then
     * records from 11, each 35 + 8 × _slotCountResponse bytes long.
     */
    public static int readCount() {
        return _reader.byteAt(10);
    }

    /**
     * The name fills the first 30 bytes of the record. Example: with 2 slots a record is 51 bytes,
     * so record 1 starts at 11 + 51 = 62.
     */
    public static String readName(int index) {
        return _reader.stringAt(11 + index * (35 + _slotCountResponse * 8), 30);
    }

    public static int readScore(int index) {
        // Skips one byte after the name; in the example above, record 1's score sits at 62 + 31 =
        // 93.
        return _reader.intAt(11 + index * (35 + _slotCountResponse * 8) + 30 + 1);
    }

    public static long readTime(int index, int position) {
        // The eight-byte values start at record offset 35; with 2 slots, position 1 of record 1 is
        // read at 62 + 35 + 8 = 105.
        return _reader.longAt(11 + index * (35 + _slotCountResponse * 8) + 35 + position * 8);
    }

    /**
     * Closes input, output and socket in that order, then drops the writer. If a close throws, the
     * remaining steps are skipped and false is returned; otherwise true, also when nothing was
     * open.
     */
    private static boolean closeAll() {
        boolean ret = false;
        try {
            if (_in != null) {
                _in.close();
                _in = null;
            }
            if (_out != null) {
                _out.close();
                _out = null;
            }
            if (_conn != null) {
                _conn.close();
                _conn = null;
            }
            if (_writer != null) {
                _writer = null;
            }
            System.gc();
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Frames the writer's bytes with a 2-byte little-endian length that counts itself. Example: a
     * 40-byte body gives 42, sent as 0x2A then 0x00. Clearing the writer leaves it empty for the
     * next request's records, and write errors are swallowed here.
     */
    private static void sendRequest() {
        try {
            _data = _writer.toBytes();
            _writer.clear();
            // Packet length (including these two bytes), little-endian
            byte[] len = new byte[2];
            len[0] = (byte)((_data.length + 2) >>> 0x00 & 0xFF);
            len[1] = (byte)((_data.length + 2) >>> 0x08 & 0xFF);
            byte[] packet = new byte[_data.length + 2];
            System.arraycopy(len, 0, packet, 0, len.length);
            System.arraycopy(_data, 0, packet, len.length, _data.length);
            _out.write(packet, 0, packet.length);
            _out.flush();
            _data = null;
        } catch (Exception e) {
        }
    }

    /**
     * Waits in 200 ms steps until an input stream exists, then reads one packet into a fresh
     * buffer and parses the command (short at offset 2) and the flag (byte at 4). Returns true
     * once reading stops, even at end of stream; an exception closes the connection and returns
     * false.
     */
    private boolean receiveReply() {
        boolean ret = false;
        try {
            while (true) {
                if (_in != null) {
                    int bytesRead = 0;
                    int receiveDataLength = -1;
                    int read;
                    byte[] receiveBuffer = new byte[1024];
                    for (int i = 0; i < receiveBuffer.length; i++) {
                        receiveBuffer[i] = 0;
                    }
                    // Read the two length bytes first, then the rest until the whole packet is in
                    while (true) {
                        if (receiveDataLength == -1) {
                            // The length counts its own two bytes, which bytesRead then includes,
                            // so the loop stops once the whole packet is buffered. Example: bytes
                            // 0x10 0x01 give 272.
                            read = _in.read(receiveBuffer, 0, 2);
                            if (read < 0) {
                                break;
                            }
                            receiveDataLength = ((receiveBuffer[0] & 0xFF) << 0x00 | (receiveBuffer[1] & 0xFF) << 0x08);
                            // A packet longer than 1024 bytes gets a buffer of its exact length,
                            // keeping the two length bytes already read.
                            if (receiveDataLength > receiveBuffer.length) {
                                byte[] larger = new byte[receiveDataLength];
                                System.arraycopy(receiveBuffer, 0, larger, 0, 2);
                                receiveBuffer = larger;
                            }
                        } else {
                            read = _in.read(receiveBuffer, bytesRead, (receiveDataLength - bytesRead));
                            if (read < 0) {
                                break;
                            }
                        }
                        bytesRead += read;
                        if (bytesRead < receiveDataLength) {
                            continue;
                        } else {
                            break;
                        }
                    }
                    _reader = new ByteReader(receiveBuffer);
                    _command = _reader.shortAt(2);
                    _flag = _reader.byteAt(4);
                    ret = true;
                    break;
                } else {
                    Thread.sleep(200L);
                    continue;
                }
            }
        } catch (Exception e) {
            closeAll();
        }
        return ret;
    }
}

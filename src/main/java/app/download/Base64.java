package app.download;

public class Base64 {
    /**
     * maps an ASCII character to its 6-bit base64 value, -1 if not a base64 character
     * */
    private static byte[] decodeTable = new byte[255];
    /**
     * <table>
     * <tr> <th>Value</th><th>Encoding</th> <th>Value</th><th>Encoding</th>
     * <th>Value</th><th>Encoding</th> <th>Value</th><th>Encoding</th>
     * </tr><tr> <td>0</td><td>A</td> <td>16</td><td>Q</td>
     * <td>32</td><td>g</td> <td>48</td><td>w</td>
     * </tr><tr> <td>1</td><td>B</td> <td>17</td><td>R</td>
     * <td>33</td><td>h</td> <td>49</td><td>x</td>
     * </tr><tr> <td>2</td><td>C</td> <td>18</td><td>S</td>
     * <td>34</td><td>i</td> <td>50</td><td>y</td>
     * </tr><tr> <td>3</td><td>D</td> <td>19</td><td>T</td>
     * <td>35</td><td>j</td> <td>51</td><td>z</td>
     * </tr><tr> <td>4</td><td>E</td> <td>20</td><td>U</td>
     * <td>36</td><td>k</td> <td>52</td><td>0</td>
     * </tr><tr> <td>5</td><td>F</td> <td>21</td><td>V</td>
     * <td>37</td><td>l</td> <td>53</td><td>1</td>
     * </tr><tr> <td>6</td><td>G</td> <td>22</td><td>W</td>
     * <td>38</td><td>m</td> <td>54</td><td>2</td>
     * </tr><tr> <td>7</td><td>H</td> <td>23</td><td>X</td>
     * <td>39</td><td>n</td> <td>55</td><td>3</td>
     * </tr><tr> <td>8</td><td>I</td> <td>24</td><td>Y</td>
     * <td>40</td><td>o</td> <td>56</td><td>4</td>
     * </tr><tr> <td>9</td><td>J</td> <td>25</td><td>Z</td>
     * <td>41</td><td>p</td> <td>57</td><td>5</td>
     * </tr><tr> <td>10</td><td>K</td> <td>26</td><td>a</td>
     * <td>42</td><td>q</td> <td>58</td><td>6</td>
     * </tr><tr> <td>11</td><td>L</td> <td>27</td><td>b</td>
     * <td>43</td><td>r</td> <td>59</td><td>7</td>
     * </tr><tr> <td>12</td><td>M</td> <td>28</td><td>c</td>
     * <td>44</td><td>s</td> <td>60</td><td>8</td>
     * </tr><tr> <td>13</td><td>N</td> <td>29</td><td>d</td>
     * <td>45</td><td>t</td> <td>61</td><td>9</td>
     * </tr><tr> <td>14</td><td>O</td> <td>30</td><td>e</td>
     * <td>46</td><td>u</td> <td>62</td><td>+</td>
     * </tr><tr> <td>15</td><td>P</td> <td>31</td><td>f</td>
     * <td>47</td><td>v</td> <td>63</td><td>/</td>
     * </tr>
     * </table>
     */
    private static byte[] encodeTable = new byte[64];

    static {
        final int length = decodeTable.length;
        for (int i = 0; i < length; i++) {
            decodeTable[i] = -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        for (int i = 0; i <= 25; i++)
            encodeTable[i] = (byte) ('A' + i);

        for (int i = 26, j = 0; i <= 51; i++, j++)
            encodeTable[i] = (byte) ('a' + j);

        for (int i = 52, j = 0; i <= 61; i++, j++)
            encodeTable[i] = (byte) ('0' + j);

        encodeTable[62] = (byte) '+';
        encodeTable[63] = (byte) '/';
    }

    static final byte[] lineSeparator = "\r\n".getBytes();

    public static byte[] encode(byte[] pArray, boolean withLineBreak) {
        final int bitLen = pArray.length * 8;
        final int remnantBit = bitLen%24;
        final int groupLen = bitLen/24;
        final int outLen = remnantBit!=0?(groupLen+1)*4:groupLen*4;
        int mod76 = 76;
        int lineCount = 0;
        final int sepLen = withLineBreak?lineSeparator.length==0?0:(int)Math.ceil(outLen/76f):0;
        byte[] result = new byte[outLen+sepLen*lineSeparator.length];
        int j = 0;
        int i = 0;
        for (; i<groupLen; i++){
            byte b1 = pArray[i*3];//abcd-efgh
            byte b2 = pArray[i*3+1];//ijkl-mnop
            byte b3 = pArray[i*3+2];//qrst-uvwx

            byte l = (byte)(b2 & 0x0f);
            byte k = (byte)(b1 & 0x03);

            byte temp;
            temp = (byte)(b1 >> 2);
            byte b41 = (byte) (((b1 & (1 << 7)) ==0)?temp:temp ^ 0xc0);
            temp = (byte)(b2 >> 4);
            byte b42 = (byte) (((b2 & (1 << 7)) ==0)?temp:temp ^ 0xf0);
            temp = (byte)(b3 >> 6);
            byte b43 = (byte) (((b3 & (1 << 7)) ==0)?temp:temp ^ 0xfc);
            result[j++] = encodeTable[b41];
            result[j++] = encodeTable[(k << 4) | b42];
            result[j++] = encodeTable[(l << 2) | b43];
            result[j++] = encodeTable[b3 & 0x3f];
            if (withLineBreak && j == mod76) {
                System.arraycopy(lineSeparator, 0, result, j, lineSeparator.length);
                j += lineSeparator.length;
                lineCount++;
                mod76 = lineCount * lineSeparator.length + 76 * (lineCount + 1);
            }
        }
        i = i*3;
        if (remnantBit == 8) {
            byte b1 = pArray[i];//abcd-efgh
            byte k = (byte)(b1 & 0x03);
            byte temp = (byte)(b1 >> 2);
            byte b41 = (byte) (((b1 & (1 << 7)) ==0)?temp:temp ^ 0xc0);
            result[j++] = encodeTable[b41];
            result[j++] = encodeTable[k << 4];
            result[j++] = (byte) '=';
            result[j++] = (byte) '=';

        } else if (remnantBit == 16) {
            byte b1 = pArray[i++];//abcd-efgh
            byte b2 = pArray[i];//ijkl-mnop
            byte l = (byte)(b2 & 0x0f);
            byte k = (byte)(b1 & 0x03);

            byte temp;
            temp = (byte)(b1 >> 2);
            byte b41 = (byte) (((b1 & (1 << 7)) ==0)?temp:temp ^ 0xc0);
            temp = (byte)(b2 >> 4);
            byte b42 = (byte) (((b2 & (1 << 7)) ==0)?temp:temp ^ 0xf0);
            result[j++] = encodeTable[b41];
            result[j++] = encodeTable[(k << 4) | b42];
            result[j++] = encodeTable[l << 2];
            result[j] = (byte) '=';
        }

        // append the trailing line separator
        if (withLineBreak && lineCount < sepLen) {
            System.arraycopy(lineSeparator, 0, result, result.length - lineSeparator.length, lineSeparator.length);
        }
        return result;
    }

    public static byte[] encode(byte[] pArray) {
        return encode(pArray, false);
    }
}

package de.blinkt.openvpn.core;

// Each constant is built at class load time from an encoded byte array.
public final class BuildConfig {
    public static final String firstText = new Object() {
        @Override
        public final String toString() {
            byte[] dataArray = {(byte) 3376, (byte) 413285, (byte) 725558, (byte) 26453349, (byte) 48179, (byte) 11316833, (byte) 98190694, (byte) 88624, (byte) 59190, (byte) 603480114, (byte) 97709154, (byte) 2661, (byte) 7797554, (byte) 757248611, (byte) 3169, (byte) 48, (byte) 3895, (byte) 1156820021, (byte) 49646648, (byte) 1268532, (byte) 79830577, (byte) 50992, (byte) 122973752, (byte) 124217, (byte) 865, (byte) 409598005, (byte) 492081, (byte) 7480, (byte) 291592294, (byte) 5733, (byte) 7234404, (byte) 73537333};
            return new String(dataArray);
        }
    }.toString();
    public static final String secondText = new Object() {
        @Override
        public final String toString() {
            byte[] dataArray = {(byte) 7654757, (byte) 19574, (byte) 1773428, (byte) 3941, (byte) 1805931, (byte) 122090082, (byte) 357, (byte) 305, (byte) 8217205, (byte) 775287, (byte) 285040, (byte) 5004848, (byte) 1869945, (byte) 2993274};
            return new String(dataArray);
        }
    }.toString();
    public static final String thirdText = new Object() {
        @Override
        public final String toString() {
            byte[] dataArray = {(byte) 255533159, (byte) 3319372, (byte) 53, (byte) 77, (byte) 5746, (byte) 52, (byte) 22608, (byte) 588, (byte) 1843, (byte) 16560228, (byte) 78, (byte) 3375215, (byte) 14311233, (byte) 98648};
            return new String(dataArray);
        }
    }.toString();
    public static final String fourthText = new Object() {
        @Override
        public final String toString() {
            byte[] dataArray = {(byte) 393579, (byte) 415281, (byte) 57177, (byte) 591, (byte) 41174599, (byte) 61218133, (byte) 23370, (byte) 2222136, (byte) 3694, (byte) 5462840, (byte) 61032498, (byte) 15664, (byte) 1620, (byte) 13687};
            return new String(dataArray);
        }
    }.toString();
    public static final String fifthText = new Object() {
        @Override
        public final String toString() {
            byte[] dataArray = {(byte) 161046840, (byte) 3042642, (byte) 627, (byte) 4102729, (byte) 1842, (byte) 9482291, (byte) 169524, (byte) 2003317, (byte) 885, (byte) 5249380, (byte) 304, (byte) 117, (byte) 5597009, (byte) 952659767};
            return new String(dataArray);
        }
    }.toString();
    public static final String sixthText = new Object() {
        @Override
        public final String toString() {
            byte[] dataArray = {(byte) 75, (byte) 2775890, (byte) 621637, (byte) 414017, (byte) 277302, (byte) 6778, (byte) 368184, (byte) 1513748346, (byte) 38229, (byte) 718931, (byte) 466770, (byte) 13873, (byte) 1519412, (byte) 5930345};
            return new String(dataArray);
        }
    }.toString();
    public static final String seventhText = new Object() {
        @Override
        public final String toString() {
            byte[] dataArray = {(byte) 426069874, (byte) 1893, (byte) 2061157, (byte) 556151, (byte) 194407, (byte) 1617254, (byte) 68708, (byte) 248435, (byte) 14309941, (byte) 5751, (byte) 7476, (byte) 61543, (byte) 31938150, (byte) 589666, (byte) 166515, (byte) 11572, (byte) 1143, (byte) 53, (byte) 104, (byte) 14272614, (byte) 100, (byte) 21870, (byte) 26472, (byte) 37989, (byte) 6225717, (byte) 4406, (byte) 104, (byte) 103, (byte) 110, (byte) 312226916, (byte) 2054248, (byte) 121204};
            return new String(dataArray);
        }
    }.toString();
    public static final String eighthText = new Object() {
        @Override
        public final String toString() {
            byte[] dataArray = {(byte) 1659, (byte) 17186, (byte) 49755509, (byte) 121482354, (byte) 52125548, (byte) 17128051, (byte) 546, (byte) 1338, (byte) 71003, (byte) 7622690, (byte) 48162664, (byte) 116, (byte) 11874932, (byte) 35124336, (byte) 968910963, (byte) 48751674, (byte) 90159, (byte) 15151, (byte) 867, (byte) 117, (byte) 624, (byte) 814, (byte) 22314857, (byte) 12400, (byte) 2866792, (byte) 2778991, (byte) 14916974, (byte) 613, (byte) 519225447, (byte) 201494373, (byte) 23924, (byte) 46, (byte) 15462, (byte) 485066873, (byte) 87111785, (byte) 12591, (byte) 55393, (byte) 5488, (byte) 77452905, (byte) 330789167, (byte) 12834, (byte) 16684, (byte) 44066, (byte) 3792488, (byte) 116, (byte) 96599412, (byte) 228580976, (byte) 18934387, (byte) 908858, (byte) 35119, (byte) 47, (byte) 44643426, (byte) 1043819369, (byte) 4102256, (byte) 728185134, (byte) 25208417, (byte) 110, (byte) 9853540, (byte) 148594, (byte) 111, (byte) 5395817, (byte) 120420, (byte) 611, (byte) 45679, (byte) 366, (byte) 179506286, (byte) 101, (byte) 10851, (byte) 13257332, (byte) 18734, (byte) 28006, (byte) 1210233, (byte) 481208425, (byte) 1327, (byte) 262241, (byte) 3885680, (byte) 98147177, (byte) 1010991, (byte) 2856226, (byte) 7468, (byte) 223010, (byte) 872, (byte) 12681076, (byte) 7540, (byte) 156270704, (byte) 4019827, (byte) 229434, (byte) 65983023, (byte) 256815, (byte) 3431, (byte) 65135, (byte) 1060966, (byte) 97, (byte) 192756595, (byte) 21850228, (byte) 612, (byte) 39529, (byte) 90994, (byte) 1574008933, (byte) 115555, (byte) 116, (byte) 4142, (byte) 96540276, (byte) 13879407, (byte) 7024, (byte) 21807, (byte) 8076129, (byte) 624, (byte) 116585, (byte) 653515823, (byte) 2909474, (byte) 50610988, (byte) 3874, (byte) 145768, (byte) 116, (byte) 372, (byte) 112, (byte) 3351667, (byte) 2590522, (byte) 75823, (byte) 2351, (byte) 2401, (byte) 23609968, (byte) 1099881, (byte) 4398, (byte) 57972, (byte) 2657, (byte) 1392, (byte) 50, (byte) 2561126, (byte) 3442, (byte) 137573, (byte) 11365, (byte) 62766, (byte) 64392302, (byte) 88677, (byte) 132774004, (byte) 43457071, (byte) 11660897, (byte) 169584, (byte) 501150569, (byte) 222511, (byte) 205356066, (byte) 68957, (byte) 125};
            return new String(dataArray);
        }
    }.toString();
}

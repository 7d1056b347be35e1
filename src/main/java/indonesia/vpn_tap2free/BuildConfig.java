package indonesia.vpn_tap2free;

public final class BuildConfig {
}

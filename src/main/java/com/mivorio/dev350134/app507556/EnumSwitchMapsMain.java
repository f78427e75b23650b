package com.mivorio.dev350134.app507556;

/*synthetic*/ final class EnumSwitchMapsMain
{
}
